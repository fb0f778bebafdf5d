/*
 * Registry contract for storing, looking up and deleting the access tokens of one user within one
 * user list; every operation is scoped by the pair of user and user-list identifiers.
 */
package com.e1c.g5rt.usermanager.registry.accesstoken;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Set;

public interface IAccessTokenRegistry {

    void registerAccessToken(AccessToken accessToken,
                             UserId userId,
                             UserListId userListId);

    /**
     * Callers may rely on a non-null set and need no null check before iterating.
     */
    @Nonnull
    Set<AccessToken> findUserAccessTokens(UserId userId, UserListId userListId);

    void deleteAccessTokens(UserId userId, UserListId userListId);
}
