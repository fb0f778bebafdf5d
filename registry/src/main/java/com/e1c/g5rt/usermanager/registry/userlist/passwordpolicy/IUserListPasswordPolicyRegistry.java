/*
 * Declares lookup, creation and removal of the single password policy kept per user list, keyed by
 * the list's identifier; lookup returns a non-null Optional, and creation returns a policy.
 */
package com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;

public interface IUserListPasswordPolicyRegistry {
    @Nonnull
    Optional<PasswordPolicy> findPasswordPolicy(UserListId userListId);

    PasswordPolicy createPasswordPolicy(UserListId userListId, PasswordPolicy userListPasswordPolicy);

    void deletePasswordPolicy(UserListId userListId);
}
