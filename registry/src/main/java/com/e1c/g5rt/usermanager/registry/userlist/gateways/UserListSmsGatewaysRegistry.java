/*
 * Checks arguments and forwards SMS gateway changes for a user list to the repository while
 * keeping Spring caches consistent. Each changing method delegates the call unchanged. On a normal
 * return it evicts the whole users cache, plus the user-lists and user-list-capabilities entries
 * chosen by the first-argument key generator bean. Reads are not cached here and always go to the
 * repository. Cache eviction only happens when the call goes through the Spring proxy, so calls
 * from inside this class would skip it.
 */
package com.e1c.g5rt.usermanager.registry.userlist.gateways;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.userlist.gateways.IUserListSmsGatewaysRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service("UserManager.UserListSmsGatewaysRegistry")
class UserListSmsGatewaysRegistry implements IUserListSmsGatewaysRegistry {
    /**
     * The only storage backend; every method ends in exactly one call to it.
     */
    private final IUserListSmsGatewaysRepository repository;

    @Autowired
    UserListSmsGatewaysRegistry(IUserListSmsGatewaysRepository repository) {
        this.repository = repository;
    }

    /**
     * Eviction runs only after a normal return, so if a check or the repository throws, cached
     * users, lists and capabilities stay as they were. The users cache is cleared in full, while
     * the other two lose one entry each.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void create(UserListId userListId, SmsGateway smsGateway, int order) {
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smsGateway);
        // The order value is passed through without range checks; any meaning it has is defined by
        // the repository.
        repository.create(userListId, smsGateway, order);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void createAll(UserListId userListId, List<SmsGateway> smsGateways) {
        // Both the identifier and the list are checked; an empty list still reaches the repository
        // and still triggers the cache eviction.
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smsGateways);
        repository.createAll(userListId, smsGateways);
    }

    /**
     * No cache annotation, so each call goes to the repository.
     */
    @Override
    @Nonnull
    public List<SmsGateway> find(UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userListId);
        return repository.find(userListId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void delete(UserListId userListId, GatewayId smsGatewayId) {
        // The gateway is addressed by its identifier rather than by the full gateway object.
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smsGatewayId);
        repository.delete(userListId, smsGatewayId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void deleteAll(UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userListId);
        repository.deleteAll(userListId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void update(UserListId userListId, SmsGateway smsGateway) {
        // The whole gateway object is handed on; which stored entry it replaces is decided by the
        // repository.
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smsGateway);
        repository.update(userListId, smsGateway);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void updateAll(UserListId userListId, List<SmsGateway> smsGateways) {
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smsGateways);
        repository.updateAll(userListId, smsGateways);
    }
}
