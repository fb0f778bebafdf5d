/*
 * Wraps the access-token repository in Spring caching. findUserAccessTokens caches each result in
 * "access-tokens" under the default key SimpleKey(userId, userListId). registerAccessToken and
 * deleteAccessTokens evict that same pair key from "access-tokens" and "users", so the next lookup
 * reloads from the repository. Eviction uses Spring's default of running after the method returns,
 * so a repository exception leaves cached entries in place.
 */
package com.e1c.g5rt.usermanager.registry.accesstoken;

import static com.e1c.g5rt.usermanager.registry.CacheConfiguration.ACCESS_TOKEN_CACHE_NAME;
import static com.e1c.g5rt.usermanager.registry.CacheConfiguration.USER_CACHE_NAME;
import static com.e1c.g5rt.usermanager.registry.accesstoken.AccessTokenKeyGenerator.ACCESS_TOKEN_KEY_GEN;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.accesstoken.IAccessTokenRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

@Component("UserManager.AccessTokenRegistry")
class AccessTokenRegistry
        implements IAccessTokenRegistry {

    /**
     * Every read and write goes to this repository; the class itself holds no token state.
     */
    private final IAccessTokenRepository repository;

    @Autowired
    AccessTokenRegistry(IAccessTokenRepository repository) {
        this.repository = repository;
    }

    @Override
    @Caching(evict = {
            @CacheEvict(value = ACCESS_TOKEN_CACHE_NAME, keyGenerator = ACCESS_TOKEN_KEY_GEN),
            @CacheEvict(value = USER_CACHE_NAME, keyGenerator = ACCESS_TOKEN_KEY_GEN)
    })
    public void registerAccessToken(AccessToken accessToken, UserId userId, UserListId userListId) {
        // The token itself is not null-checked here, only the two identifiers that form the cache
        // key.
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);
        repository.registerAccessToken(accessToken, userId, userListId);
    }

    @Override
    @Cacheable(value = ACCESS_TOKEN_CACHE_NAME, unless = "#result == null")
    public @Nonnull
    Set<AccessToken> findUserAccessTokens(UserId userId, UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);
        return repository.findUserAccessTokens(userId, userListId);
    }

    @Override
    @Caching(evict = {
            @CacheEvict(ACCESS_TOKEN_CACHE_NAME),
            @CacheEvict(USER_CACHE_NAME),
    })
    public void deleteAccessTokens(UserId userId, UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);
        repository.deleteAccessTokens(userId, userListId);
    }
}
