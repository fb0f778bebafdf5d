/*
 * Declares one password policy per user list: find returns it as an Optional, create sets it and
 * delete removes it, each keyed by UserListId.
 */
package com.e1c.g5rt.usermanager.repo.userlist.passwordpolicy;

import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;

/**
 * Репозиторий парольных политик листов пользователей.
 */
public interface IUserListPasswordPolicyRepository {
    Optional<PasswordPolicy> findPasswordPolicy(UserListId userListId);

    void createPasswordPolicy(UserListId userListId, PasswordPolicy passwordPolicy);

    void deletePasswordPolicy(UserListId userListId);
}
