/*
 * Keeps access tokens in memory, grouped by the pair of user id and list id. A token is added to
 * its pair's set, read back as an immutable copy, and deleted together with every other token of
 * that pair. All three methods synchronize on the instance, so one map serves concurrent callers.
 */
package com.e1c.g5rt.usermanager.repo.accesstoken;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * Токены доступа пользователей в памяти.
 */
@Repository("UserManager.AccessTokenRepository")
class AccessTokenRepository implements IAccessTokenRepository {

    /** Токены по ключу (id пользователя, id листа). */
    private final Map<List<Object>, Set<AccessToken>> accessTokens = new HashMap<>();

    @Override
    public synchronized void registerAccessToken(
            final AccessToken accessToken,
            final UserId userId,
            final UserListId userListId) {
        // The key is List.of(userId, userListId), so it matches only when both ids are equal and
        // in the same order, and List.of throws on a null id. The set is created on the first
        // token, keeps insertion order and ignores a token that is already present.
        accessTokens.computeIfAbsent(List.of(userId, userListId), key -> new LinkedHashSet<>())
                .add(accessToken);
    }

    /**
     * Неизменяемая копия: реестр кэширует множество как есть.
     */
    @Override
    public synchronized Set<AccessToken> findUserAccessTokens(
            final UserId userId,
            final UserListId userListId) {
        // An unknown pair gives an empty set rather than null.
        return Set.copyOf(accessTokens.getOrDefault(List.of(userId, userListId), Set.of()));
    }

    @Override
    public synchronized void deleteAccessTokens(final UserId userId, final UserListId userListId) {
        accessTokens.remove(List.of(userId, userListId));
    }
}
