/*
 * Declares storage of a user's access tokens within a list: register one token, read the pair's
 * tokens, and delete all of them at once.
 */
package com.e1c.g5rt.usermanager.repo.accesstoken;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Set;

/**
 * Репозиторий токенов доступа.
 */
public interface IAccessTokenRepository {
    void registerAccessToken(AccessToken accessToken, UserId userId, UserListId userListId);

    Set<AccessToken> findUserAccessTokens(UserId userId, UserListId userListId);

    void deleteAccessTokens(UserId userId, UserListId userListId);
}
