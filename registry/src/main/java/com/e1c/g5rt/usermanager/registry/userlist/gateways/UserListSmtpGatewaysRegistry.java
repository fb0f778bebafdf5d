/*
 * Validates and passes SMTP gateway changes for one user list straight to the repository, keeping
 * dependent Spring caches in step. Changing methods share one eviction set: all users entries,
 * plus the user-lists and user-list-capabilities entries computed by the first-argument key
 * generator bean. Lookups bypass caching and reach the repository on every call. The annotations
 * take effect only for calls made through the Spring proxy, not for calls between methods of this
 * class.
 */
package com.e1c.g5rt.usermanager.registry.userlist.gateways;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmtpGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.userlist.gateways.IUserListSmtpGatewaysRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service("UserManager.UserListSmtpGatewaysRegistry")
class UserListSmtpGatewaysRegistry implements IUserListSmtpGatewaysRegistry {
    /**
     * Injected once through the constructor and never replaced; each public method makes exactly
     * one call on it.
     */
    private final IUserListSmtpGatewaysRepository repository;

    @Autowired
    UserListSmtpGatewaysRegistry(IUserListSmtpGatewaysRepository repository) {
        this.repository = repository;
    }

    /**
     * The evictions fire after the method body completes normally; an exception from the argument
     * checks or the repository leaves all three caches as they were.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void create(UserListId userListId, SmtpGateway smtpGateway, int order) {
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smtpGateway);
        // Order is forwarded as given, including zero or negative values, since nothing here
        // bounds it.
        repository.create(userListId, smtpGateway, order);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void createAll(UserListId userListId, List<SmtpGateway> smtpGateways) {
        G5Preconditions.checkArgumentNotNull(userListId);
        repository.createAll(userListId, smtpGateways);
    }

    /**
     * Uncached read: the list comes directly from the repository each time and is declared
     * non-null.
     */
    @Override
    @Nonnull
    public List<SmtpGateway> find(UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userListId);
        return repository.find(userListId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void delete(UserListId userListId, GatewayId smtpGatewayId) {
        // Only the gateway's identifier is needed to remove it from this list.
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smtpGatewayId);
        repository.delete(userListId, smtpGatewayId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void deleteAll(UserListId userListId) {
        // Removes every SMTP gateway of the list in one repository call, followed by the same
        // three evictions.
        G5Preconditions.checkArgumentNotNull(userListId);
        repository.deleteAll(userListId);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void update(UserListId userListId, SmtpGateway smtpGateway) {
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smtpGateway);
        repository.update(userListId, smtpGateway);
    }

    @Override
    @Caching(evict = {
        @CacheEvict(value = "users", allEntries = true),
        @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
    })
    public void updateAll(UserListId userListId, List<SmtpGateway> smtpGateways) {
        // Both arguments are checked; an empty list passes the check and still clears the caches
        // after the repository call.
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(smtpGateways);
        repository.updateAll(userListId, smtpGateways);
    }
}
