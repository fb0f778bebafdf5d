package com.e1c.g5rt.usermanager.domain.secondfactor;

import java.util.List;

/**
 * Настройки двухфакторной аутентификации пользователя.
 */
public final class SecondFactorAuthentication {

    /** Запрашивать ли второй фактор при каждом входе. */
    private boolean useAlways;

    /** Вторые факторы в порядке предпочтения. */
    private List<String> priorityList = List.of();

    public boolean isUseAlways() {
        return useAlways;
    }

    public void setUseAlways(final boolean useAlways) {
        this.useAlways = useAlways;
    }

    public List<String> priorityList() {
        return priorityList;
    }

    public void setPriorityList(final List<String> priorityList) {
        this.priorityList = List.copyOf(priorityList);
    }
}
