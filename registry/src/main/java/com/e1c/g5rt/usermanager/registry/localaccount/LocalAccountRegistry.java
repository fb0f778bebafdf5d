/*
 * Registry of local accounts and devices that checks its arguments, delegates to the repository
 * and manages three Spring caches: "local-account", "local-account-devices" and "users". The
 * account and device lookups are cached, while listing all accounts is not. Each write evicts the
 * related entries only after the repository call succeeds. Register and update build eviction keys
 * with the UserManager.Arguments01KeyGenerator bean, while the two deletes use Spring's default
 * key built from both arguments. Register and update also clear the raw password on the passed
 * account and return that same object.
 */
package com.e1c.g5rt.usermanager.registry.localaccount;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.localaccount.ILocalAccountRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Repository;

/**
 * Реализация реестра локальных учётных записей
 * с использованием кэша
 */
@Repository("UserManager.LocalAccountRegistry")
class LocalAccountRegistry implements ILocalAccountRegistry {

    /**
     * The only storage dependency, set once through the constructor.
     */
    private final ILocalAccountRepository repository;

    @Autowired
    LocalAccountRegistry(ILocalAccountRepository repository) {
        this.repository = repository;
    }

    /**
     * Spring unwraps the Optional for the unless check, so an empty result is not cached and a
     * missing account is queried again on each call; a present account is cached under the default
     * key made of userId and listId.
     */
    @Override
    @Cacheable(value = "local-account", unless = "#result == null")
    @Nonnull
    public Optional<LocalAccount> findAccountById(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        return repository.findAccountById(userId, listId);
    }

    @Override
    @Nonnull
    public List<LocalAccount> getAllAccounts() {
        return repository.getAllAccounts();
    }

    @Override
    @Caching(evict = {@CacheEvict(value = "local-account", keyGenerator = "UserManager.Arguments01KeyGenerator"),
                      @CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")})
    public LocalAccount registerAccount(UserId userId, UserListId listId, LocalAccount localAccount) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        G5Preconditions.checkArgumentNotNull(localAccount);

        // The repository receives the account with its raw password still set; only after that
        // call is the password cleared, on the caller's own object, which is also the returned
        // value.
        repository.registerAccount(userId, listId, localAccount);
        clearRawPassword(localAccount);
        return localAccount;
    }

    @Override
    @Caching(evict = {@CacheEvict(value = "local-account", keyGenerator = "UserManager.Arguments01KeyGenerator"),
                      @CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")})
    public LocalAccount updateAccount(UserId userId, UserListId listId, LocalAccount localAccount) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        G5Preconditions.checkArgumentNotNull(localAccount);

        repository.updateAccount(userId, listId, localAccount);
        clearRawPassword(localAccount);
        return localAccount;
    }

    /**
     * No key generator is given here, so each eviction uses the default key formed from userId and
     * listId, and this also drops the device list cached under that key.
     */
    @Override
    @Caching(evict = {@CacheEvict("local-account"),
                      @CacheEvict("local-account-devices"),
                      @CacheEvict("users")})
    public void deleteAccount(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);

        repository.deleteAccount(userId, listId);
    }

    /**
     * Any non-null list is cached under the default key of userId and listId, including an empty
     * one.
     */
    @Override
    @Cacheable(value = "local-account-devices", unless = "#result == null")
    @Nonnull
    public List<Device> findDevices(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        return repository.findDevices(userId, listId);
    }

    /**
     * Adding a device evicts the device, account and user entries so that later reads reload them;
     * the device object is returned as passed.
     */
    @Override
    @Caching(evict = {@CacheEvict(value = "local-account-devices", keyGenerator = "UserManager.Arguments01KeyGenerator"),
                      @CacheEvict(value = "local-account", keyGenerator = "UserManager.Arguments01KeyGenerator"),
                      @CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")
                      })
    public Device registerDevice(UserId userId, UserListId listId, Device device) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);
        repository.registerDevice(userId, listId, device);
        return device;
    }

    @Override
    @Caching(evict = {@CacheEvict("local-account-devices"), @CacheEvict("local-account"), @CacheEvict("users")})
    public void deleteDevices(UserId userId, UserListId listId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(listId);

        repository.deleteDevices(userId, listId);
    }

    /**
     * Sets the raw password to null on the account's password-authentication part, so the account
     * must carry that part when this is called.
     */
    private void clearRawPassword(LocalAccount localAccount){
        localAccount.passwordAuthentication().setPasswordRaw(null);
    }
}
