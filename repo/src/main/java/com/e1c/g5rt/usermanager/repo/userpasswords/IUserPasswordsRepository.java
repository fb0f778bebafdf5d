/*
 * Declares storage of a user's passwords per pair of user and user list: registration reads both
 * ids from the UserPasswords object, while find and delete take them separately.
 */
package com.e1c.g5rt.usermanager.repo.userpasswords;

import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;

import java.util.Optional;

/**
 * Репозиторий паролей пользователей.
 */
public interface IUserPasswordsRepository {
    Optional<UserPasswords> findUserPasswordsByUserId(UserId userId, UserListId listId);

    void registerUserPasswords(UserPasswords userPasswords);

    void deleteUserPasswords(UserId userId, UserListId listId);
}
