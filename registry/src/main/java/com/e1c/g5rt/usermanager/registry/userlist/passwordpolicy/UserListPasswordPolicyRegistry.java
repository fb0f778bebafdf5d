/*
 * Checks arguments and delegates password policy reads and writes to the repository, with Spring
 * caching around them. Lookups are cached per user list, and creation writes its result into the
 * same cache. Creation and deletion both evict users, user lists and capabilities.
 */
package com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.userlist.passwordpolicy.IUserListPasswordPolicyRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service("UserManager.UserListPasswordPolicyRegistry")
class UserListPasswordPolicyRegistry implements IUserListPasswordPolicyRegistry {
    private final IUserListPasswordPolicyRepository repository;

    @Autowired
    UserListPasswordPolicyRegistry(IUserListPasswordPolicyRepository repository) {
        this.repository = repository;
    }

    /**
     * Spring evaluates #result against the Optional's content, so an empty result is not cached,
     * and later lookups for a list without a policy keep reaching the repository.
     */
    @Override
    @Cacheable(value = "user-list-password-policy", unless = "#result == null")
    @Nonnull
    public Optional<PasswordPolicy> findPasswordPolicy(UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userListId);
        return repository.findPasswordPolicy(userListId);
    }

    @Override
    @Caching(
        put = @CachePut(
            value = "user-list-password-policy",
            keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
        evict = {
            @CacheEvict(value = "users", allEntries = true),
            @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
            @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator")
        })
    public PasswordPolicy createPasswordPolicy(
            UserListId userListId,
            PasswordPolicy userListPasswordPolicy) {
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(userListPasswordPolicy);
        repository.createPasswordPolicy(userListId, userListPasswordPolicy);
        // Returns the argument itself, which is what @CachePut stores, so the cache holds the
        // caller's object rather than anything reread from the repository.
        return userListPasswordPolicy;
    }

    /**
     * No first-argument key generator here: with one parameter, Spring's default key is the
     * identifier itself. Each named cache therefore loses only this list's entry, except users,
     * which is cleared in full.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "users", allEntries = true),
            @CacheEvict("user-list-password-policy"),
            @CacheEvict("user-lists"),
            @CacheEvict("user-list-capabilities")
        })
    public void deletePasswordPolicy(UserListId userListId) {
        repository.deletePasswordPolicy(userListId);
    }
}
