/*
 * Wraps the account repository with null-argument checks and Spring caching. isAccountExists and
 * findAccounts share the "account" cache. Their keys differ by the first element: an Account for
 * one, a UserId for the other. getAllAccounts always reads the repository. Writes keep the caches
 * consistent by evicting: registerAccount drops the specific existence and lookup keys, while
 * deleteAccounts clears "account" entirely.
 */
package com.e1c.g5rt.usermanager.registry.account;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.account.IAccountRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

/**
 * Регистри аккаунтов
 */
@Component("UserManager.AccountRegistry")
class AccountRegistry implements IAccountRegistry {

    /** Хранилище аккаунтов */
    private final IAccountRepository accountRepository;

    @Autowired
    AccountRegistry(IAccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    /**
     * The boolean result is boxed and is never null, so the unless clause never fires and false is
     * cached too.
     */
    @Override
    @Cacheable(value = "account", unless = "#result == null")
    public boolean isAccountExists(Account account, UserListId listId) {
        // These checks run only on a cache miss, because the caching proxy answers hits without
        // entering the method body.
        G5Preconditions.checkArgumentNotNull(account);
        G5Preconditions.checkArgumentNotNull(listId);

        return accountRepository.isAccountExists(account, listId);
    }

    @Override
    @Cacheable(value = "account", unless = "#result == null")
    @Nonnull
    public List<Account> findAccounts(UserId userId, UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);

        return accountRepository.findAccounts(userId, userListId);
    }

    @Override
    @Nonnull
    public List<Account> getAllAccounts() {
        // Not cached, so every call reflects the repository's current state.
        return accountRepository.getAllAccounts();
    }

    /**
     * The evictions happen only after the method returns normally. If the repository throws, the
     * cached entries stay.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(value = "account", keyGenerator = "UserManager.AccountIsExistsKeyGenerator"),
        @CacheEvict(value = "account", keyGenerator = "UserManager.Arguments01KeyGenerator"),
        @CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")
    })
    public void registerAccount(UserId userId, UserListId userListId, Account account, UUID sourceId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);
        G5Preconditions.checkArgumentNotNull(account);
        G5Preconditions.checkArgumentNotNull(sourceId);

        accountRepository.registerAccount(userId, userListId, account, sourceId);
    }

    /**
     * Existence entries are keyed by Account, which is unknown here, so the whole "account" cache
     * is cleared. The "users" entry is evicted under the default key of (userId, userListId).
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "account", allEntries = true),
            @CacheEvict("users")
    })
    public void deleteAccounts(UserId userId, UserListId userListId) {
        G5Preconditions.checkArgumentNotNull(userId);
        G5Preconditions.checkArgumentNotNull(userListId);

        accountRepository.deleteAccounts(userId, userListId);
    }
}
