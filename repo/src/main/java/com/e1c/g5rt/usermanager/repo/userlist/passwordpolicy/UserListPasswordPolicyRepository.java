/*
 * Keeps at most one password policy per user list in a ConcurrentHashMap, storing and returning
 * the caller's object itself rather than a copy.
 */
package com.e1c.g5rt.usermanager.repo.userlist.passwordpolicy;

import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Repository;

/**
 * Парольные политики листов пользователей в памяти.
 */
@Repository("UserManager.UserListPasswordPolicyRepository")
class UserListPasswordPolicyRepository implements IUserListPasswordPolicyRepository {

    private final Map<UserListId, PasswordPolicy> passwordPolicies = new ConcurrentHashMap<>();

    @Override
    public Optional<PasswordPolicy> findPasswordPolicy(final UserListId userListId) {
        // A list with no policy yields an empty Optional.
        return Optional.ofNullable(passwordPolicies.get(userListId));
    }

    @Override
    public void createPasswordPolicy(final UserListId userListId, final PasswordPolicy passwordPolicy) {
        // Replaces any earlier policy of the list; ConcurrentHashMap throws NullPointerException
        // for a null id or policy.
        passwordPolicies.put(userListId, passwordPolicy);
    }

    @Override
    public void deletePasswordPolicy(final UserListId userListId) {
        // Removing a list that has no policy does nothing.
        passwordPolicies.remove(userListId);
    }
}
