/*
 * Declares storage of one second-factor authentication setting per user within a list, with find,
 * register and delete.
 */
package com.e1c.g5rt.usermanager.repo.secondfactor;

import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;

/**
 * Репозиторий настроек двухфакторной аутентификации.
 */
public interface ISecondFactorAuthenticationRepository {
    Optional<SecondFactorAuthentication> find(UserId userId, UserListId listId);

    void register(UserId userId, UserListId listId, SecondFactorAuthentication sfa);

    void delete(UserId userId, UserListId listId);
}
