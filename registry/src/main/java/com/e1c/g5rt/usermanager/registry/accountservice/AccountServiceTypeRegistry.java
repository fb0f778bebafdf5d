/*
 * Registers, finds and deletes external authenticator service types through the repository,
 * caching lookups in "account-services". register always runs and writes its result into that
 * cache. findId is keyed by the service type and find by its UUID, so both share one cache under
 * different key types. delete clears five caches completely, including user lists, accounts and
 * users.
 */
package com.e1c.g5rt.usermanager.registry.accountservice;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.repo.accountservice.IAccountServiceTypeRepository;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

/**
 * Регистри внешних сервисов-аутентификаторов
 */
@Component("UserManager.AccountServiceTypeRegistry")
class AccountServiceTypeRegistry implements IAccountServiceTypeRegistry {

    /** Хранилище типов внешних сервисов-аутентификаторов */
    private final IAccountServiceTypeRepository accountServiceTypeRepository;

    @Autowired
    AccountServiceTypeRegistry(IAccountServiceTypeRepository accountServiceTypeRepository) {
        this.accountServiceTypeRepository = accountServiceTypeRepository;
    }

    @Override
    @CachePut("account-services")
    public UUID register(AccountServiceType serviceType) {
        // Guava's checkState reports null as IllegalStateException, not IllegalArgumentException.
        Preconditions.checkState(serviceType != null);

        return accountServiceTypeRepository.register(serviceType);
    }

    /**
     * Only the id is known here, so no specific keys can be derived. Every entry of the five
     * caches is dropped, after the repository call returns normally.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(
                    value = "account-services",
                    allEntries = true),
            @CacheEvict(
                    value = "user-lists",
                    allEntries = true),
            @CacheEvict(
                    value = "user-list-account-service-types",
                    allEntries = true),
            @CacheEvict(
                    value = "account",
                    allEntries = true),
            @CacheEvict(
                    value = "users",
                    allEntries = true)
    })
    public void delete(UUID serviceTypeId) {
        Preconditions.checkState(serviceTypeId != null);

        accountServiceTypeRepository.delete(serviceTypeId);
    }

    /**
     * An empty Optional is not null, so "not found" is cached as well and returned until an
     * eviction or a put on the same key.
     */
    @Override
    @Cacheable(value = "account-services", unless = "#result == null")
    @Nonnull
    public Optional<UUID> findId(AccountServiceType serviceType) {
        Preconditions.checkState(serviceType != null);

        return accountServiceTypeRepository.findId(serviceType);
    }

    /**
     * The UUID key cannot collide with findId's AccountServiceType keys, although both live in the
     * same cache.
     */
    @Override
    @Cacheable(value = "account-services", unless = "#result == null")
    @Nonnull
    public Optional<AccountServiceType> find(UUID serviceTypeId) {
        Preconditions.checkState(serviceTypeId != null);

        return accountServiceTypeRepository.find(serviceTypeId);
    }

    /**
     * Uncached, so it lists types straight from the repository.
     */
    @Override
    @Nonnull
    public List<AccountServiceType> findAll() {
        return accountServiceTypeRepository.findAll();
    }
}
