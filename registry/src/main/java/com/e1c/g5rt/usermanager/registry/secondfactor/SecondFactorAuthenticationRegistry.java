/*
 * Registry for second-factor authentication data that checks its arguments and delegates to the
 * repository, returning whatever the repository finds without caching the lookup. Writes evict the
 * "users" cache after the repository call succeeds: register builds the key with the
 * UserManager.Arguments01KeyGenerator bean, while delete uses Spring's default key from userId and
 * listId.
 */
package com.e1c.g5rt.usermanager.registry.secondfactor;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.secondfactor.ISecondFactorAuthenticationRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Repository;

/**
 * Реализация реестра информации,
 * необходимой в процессе двухфакторной аутентификации пользователя
 * с использованием кэша
 */
@Repository("UserManager.SecondFactorAuthenticationRegistry")
class SecondFactorAuthenticationRegistry implements ISecondFactorAuthenticationRegistry {

    /**
     * Set once through the constructor; every read and write goes through it.
     */
    private final ISecondFactorAuthenticationRepository repository;

    @Autowired
    SecondFactorAuthenticationRegistry(ISecondFactorAuthenticationRepository repository){
        this.repository = repository;
    }

    @Override
    @Nonnull
    public Optional<SecondFactorAuthentication> find(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);

        return repository.find(userId, listId);
    }

    @Override
    @Caching(evict = @CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator"))
    public SecondFactorAuthentication register(UserId userId, UserListId listId, SecondFactorAuthentication sfa) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        G5Preconditions.checkArgumentNotNull(sfa);

        // The caller's own object is returned after the repository call, not a reloaded copy.
        repository.register(userId, listId, sfa);
        return sfa;
    }

    /**
     * If the repository call throws, the "users" entry stays cached, because eviction runs after
     * the method by default.
     */
    @Override
    @Caching(evict = @CacheEvict("users"))
    public void delete(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);

        repository.delete(userId, listId);
    }
}
