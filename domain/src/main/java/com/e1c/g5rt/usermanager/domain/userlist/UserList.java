package com.e1c.g5rt.usermanager.domain.userlist;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Лист пользователей с его возможностями и сервисами управления аккаунтами.
 */
public final class UserList {

    private final UserListId userListId;

    /** Краткое наименование листа. */
    private final String name;

    private final UserListCapabilities capabilities;

    private final Map<AccountServiceType, AccountServiceCapabilities> accountServiceCapabilities =
            new LinkedHashMap<>();

    private UserList(
            final UserListId userListId,
            final String name,
            final UserListCapabilities capabilities) {
        this.userListId = userListId;
        this.name = name;
        this.capabilities = capabilities;
    }

    /**
     * Новый лист без возможностей и сервисов.
     */
    public static UserList create(final UserListId userListId, final String name) {
        return new UserList(userListId, name, UserListCapabilities.builder(null).build());
    }

    public UserListId userListId() {
        return userListId;
    }

    public String name() {
        return name;
    }

    public UserListCapabilities capabilities() {
        return capabilities;
    }

    /**
     * Новый лист с заданными возможностями и копиями сервисов этого листа.
     */
    public UserList withCapabilities(final UserListCapabilities capabilities) {
        final UserList userList = new UserList(userListId, name, capabilities);
        accountServiceCapabilities.values().forEach(asc ->
                userList.registerAccountServiceCapability(AccountServiceCapabilities.copyOf(asc)));
        return userList;
    }

    /**
     * @return возможности сервиса заданного типа или null, если его нет на листе
     */
    @Nullable
    public AccountServiceCapabilities accountServiceCapabilities(final AccountServiceType type) {
        return accountServiceCapabilities.get(type);
    }

    public void registerAccountServiceCapability(final AccountServiceCapabilities capabilities) {
        accountServiceCapabilities.put(capabilities.accountServiceType(), capabilities);
    }

    /**
     * Копия листа: изменения копии не доходят до оригинала.
     */
    public static UserList copyOf(final UserList userList) {
        return userList.withCapabilities(userList.capabilities);
    }
}
