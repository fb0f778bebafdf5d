package com.e1c.g5rt.usermanager.registry.secondfactor;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;

/**
 * Реестр информации для построения схемы двухфакторной авторизации
 */
public interface ISecondFactorAuthenticationRegistry {

    /**
     * Возвращает информацию для двухфакторной авторизации
     * @see com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @return Информация для двухфакторной авторизации,
     * либо Optional.empty() если таковая не найдена
     */
    @Nonnull
    Optional<SecondFactorAuthentication> find(UserId userId, UserListId listId);

    /**
     * Регистрация учётной записи для двухфакторной авторизации
     * @see com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @param sfa учётная запись для двухфакторной авторизации
     * @return учётная запись для двухфакторной авторизации
     */
    SecondFactorAuthentication register(UserId userId, UserListId listId, SecondFactorAuthentication sfa);


    /**
     * Удаление учётной записи для двухфакторной авторизации
     * @see com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     */
    void delete(UserId userId, UserListId listId);
}
