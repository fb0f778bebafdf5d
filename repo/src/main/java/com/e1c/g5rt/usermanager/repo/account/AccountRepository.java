/*
 * Keeps external accounts in memory per user-and-list pair, with each account mapped to the id of
 * the source it was registered with. Registration adds or overwrites an account within its pair,
 * and the lookups return new lists of accounts. Deletion drops all of a pair's accounts together.
 * The source ids are stored, but no method here returns them, and every method synchronizes on the
 * instance.
 */
package com.e1c.g5rt.usermanager.repo.account;

import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * Внешние аккаунты пользователей в памяти, каждый с идентификатором источника.
 */
@Repository("UserManager.AccountRepository")
class AccountRepository implements IAccountRepository {

    /** Аккаунты с их источниками по ключу (id пользователя, id листа). */
    private final Map<List<Object>, Map<Account, UUID>> accounts = new LinkedHashMap<>();

    @Override
    public synchronized boolean isAccountExists(final Account account, final UserListId listId) {
        // Scans every pair whose second key element, the list id, equals listId, so an account
        // counts as existing if any user of that list holds it. The cost grows with the number of
        // pairs.
        return accounts.entrySet().stream()
                .anyMatch(entry -> entry.getKey().get(1).equals(listId)
                        && entry.getValue().containsKey(account));
    }

    @Override
    public synchronized List<Account> findAccounts(final UserId userId, final UserListId listId) {
        return new ArrayList<>(accounts.getOrDefault(List.of(userId, listId), Map.of()).keySet());
    }

    @Override
    public synchronized List<Account> getAllAccounts() {
        // An account held by several pairs appears once for each pair.
        return accounts.values().stream()
                .flatMap(userAccounts -> userAccounts.keySet().stream())
                .collect(Collectors.toList());
    }

    @Override
    public synchronized void registerAccount(
            final UserId userId,
            final UserListId listId,
            final Account account,
            final UUID sourceId) {
        // Registering the same account again for the pair replaces its source id and keeps its
        // original position.
        accounts.computeIfAbsent(List.of(userId, listId), key -> new LinkedHashMap<>())
                .put(account, sourceId);
    }

    @Override
    public synchronized void deleteAccounts(final UserId userId, final UserListId listId) {
        accounts.remove(List.of(userId, listId));
    }
}
