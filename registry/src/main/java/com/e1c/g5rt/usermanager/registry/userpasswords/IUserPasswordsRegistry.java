package com.e1c.g5rt.usermanager.registry.userpasswords;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;

import java.util.Optional;

/**
 * Реестр паролей пользователей.
 */
public interface IUserPasswordsRegistry {
    /**
     * Поиск пароля по идентификатору пользователя.
     *
     * @param userId   идентификатор пользователя.
     * @param listId   идентификатор списка пользователей.
     * @return         пароль пользователей, если он есть.
     */
    @Nonnull
    Optional<UserPasswords> findUserPasswordsByUserId(UserId userId, UserListId listId);

    /**
     * Регистрация пароля пользователей.
     *
     * @param userPasswords пароль пользователей.
     */
    void registerUserPasswords(UserPasswords userPasswords);

    /**
     * Удаление пароля пользователей.
     *
     * @param userId   идентификатор пользователя.
     * @param listId   идентификатор списка пользователей.
     */
    void deleteUserPasswords(UserId userId, UserListId listId);
}
