/*
 * Declares storage of external accounts per user within a list, each registered with a source id,
 * plus a check whether an account is already used anywhere in a list.
 */
package com.e1c.g5rt.usermanager.repo.account;

import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.UUID;

/**
 * Репозиторий внешних аккаунтов.
 */
public interface IAccountRepository {
    boolean isAccountExists(Account account, UserListId listId);

    List<Account> findAccounts(UserId userId, UserListId listId);

    List<Account> getAllAccounts();

    void registerAccount(UserId userId, UserListId listId, Account account, UUID sourceId);

    void deleteAccounts(UserId userId, UserListId listId);
}
