/*
 * Keeps user presentations in memory keyed by user id and list id, and answers most lookups by
 * scanning them. Lookups by login, device, account and access-token client query the
 * local-account, account and access-token repositories for each candidate user, while name,
 * telephone and e-mail come from the user itself. Deleting a user also deletes that pair's local
 * account with its devices, its external accounts and its tokens, and deleting a list repeats this
 * for each user. Users are stored and returned through UserPresentation.copyOf.
 */
package com.e1c.g5rt.usermanager.repo.user;

import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.accesstoken.IAccessTokenRepository;
import com.e1c.g5rt.usermanager.repo.account.IAccountRepository;
import com.e1c.g5rt.usermanager.repo.localaccount.ILocalAccountRepository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * Пользователи в памяти. Поиск по логину, устройству, аккаунту и клиенту токена идёт через
 * репозитории локальных учётных записей, аккаунтов и токенов; удаление пользователя удаляет и
 * его записи в них.
 */
@Repository("UserManager.UserRepository")
class UserRepository implements IUserRepository {

    /** Пользователи по ключу (id пользователя, id листа). */
    private final Map<List<Object>, UserPresentation> users = new LinkedHashMap<>();

    private final ILocalAccountRepository localAccountRepository;

    private final IAccountRepository accountRepository;

    private final IAccessTokenRepository accessTokenRepository;

    /**
     * The class has this one constructor, through which Spring passes the three repositories.
     */
    UserRepository(
            final ILocalAccountRepository localAccountRepository,
            final IAccountRepository accountRepository,
            final IAccessTokenRepository accessTokenRepository) {
        this.localAccountRepository = localAccountRepository;
        this.accountRepository = accountRepository;
        this.accessTokenRepository = accessTokenRepository;
    }

    @Override
    public synchronized Optional<UserPresentation> findById(
            final UserId userId,
            final UserListId userListId) {
        return Optional.ofNullable(users.get(List.of(userId, userListId))).map(UserPresentation::copyOf);
    }

    @Override
    public Optional<UserPresentation> findByName(final String name, final UserListId userListId) {
        // Wraps the single list so the shared scan applies. The name must equal presentation()
        // exactly, and a null presentation throws once a user of that list is reached.
        return find(List.of(userListId), user -> user.presentation().equals(name));
    }

    @Override
    public Optional<UserPresentation> findByLogin(final Login login, final List<UserListId> userLists) {
        // Each candidate's local account is read while this repository's lock is held, and that
        // repository takes its own lock, so locks are always taken in the order users first, then
        // local accounts.
        return find(userLists, user -> localAccountRepository.findAccountById(user.id(), listOf(user))
                .filter(account -> account.login().equals(login))
                .isPresent());
    }

    @Override
    public Optional<UserPresentation> findByTelephone(
            final Telephone telephone,
            final List<UserListId> userLists) {
        // Telephone is on the left of equals, so a user whose claims have none just fails to
        // match.
        return find(userLists, user -> telephone.equals(user.claims().telephone()));
    }

    @Override
    public Optional<UserPresentation> findByEmail(final Email email, final List<UserListId> userLists) {
        return find(userLists, user -> email.equals(user.claims().email()));
    }

    @Override
    public Optional<UserPresentation> findByDevice(final DeviceId device, final List<UserListId> userLists) {
        // Each candidate costs a fresh list of its devices, so the scan grows with users times
        // devices.
        return find(userLists, user -> localAccountRepository.findDevices(user.id(), listOf(user))
                .stream()
                .anyMatch(found -> found.deviceId().equals(device)));
    }

    @Override
    public Optional<UserPresentation> findByAccount(final Account account, final List<UserListId> userLists) {
        return find(userLists, user -> accountRepository.findAccounts(user.id(), listOf(user))
                .contains(account));
    }

    @Override
    public Optional<UserPresentation> findByAccessToken(
            final ClientId clientId,
            final List<UserListId> userLists) {
        // Queries the token repository once per candidate user, which returns an immutable copy of
        // that pair's tokens each time.
        return find(userLists, user -> accessTokenRepository.findUserAccessTokens(user.id(), listOf(user))
                .stream()
                .anyMatch(token -> token.clientId().equals(clientId)));
    }

    @Override
    public List<UserPresentation> findUsersInUserList(final UserListId userListId) {
        // Goes through findAll rather than find, so every user of the list is returned, not the
        // first.
        return findAll(user -> listOf(user).equals(userListId));
    }

    @Override
    public List<UserPresentation> findAll() {
        return findAll(user -> true);
    }

    @Override
    public synchronized void createUser(final UserPresentation user) {
        // The key comes from the user's own id and list, so creating a user whose pair already
        // exists overwrites it.
        users.put(List.of(user.id(), listOf(user)), UserPresentation.copyOf(user));
    }

    @Override
    public synchronized void updateUser(final UserPresentation user) {
        // replace leaves the map unchanged for an unknown pair, so an update never creates a user.
        users.replace(List.of(user.id(), listOf(user)), UserPresentation.copyOf(user));
    }

    @Override
    public synchronized void deleteUser(final UserId userId, final UserListId userListId) {
        // The user entry is removed first, then the other repositories are cleared under this
        // lock, and they clear their entries even when no user was stored here.
        users.remove(List.of(userId, userListId));
        localAccountRepository.deleteAccount(userId, userListId);
        accountRepository.deleteAccounts(userId, userListId);
        accessTokenRepository.deleteAccessTokens(userId, userListId);
    }

    @Override
    public synchronized void deleteUsersInList(final UserListId userListId) {
        // findUsersInUserList first collects the matching users into a new list, so deleteUser can
        // remove map entries without breaking the iteration, and the reentrant lock lets the
        // nested synchronized calls proceed.
        findUsersInUserList(userListId).forEach(user -> deleteUser(user.id(), userListId));
    }

    private static UserListId listOf(final UserPresentation user) {
        // Every key and list filter takes the user's list id from this method.
        return user.userList().userListId();
    }

    /**
     * Первый пользователь любого из листов, отвечающий условию.
     */
    private synchronized Optional<UserPresentation> find(
            final List<UserListId> userLists,
            final Predicate<UserPresentation> predicate) {
        // Scans in insertion order, not in the order of userLists. Example: with A in list L1
        // inserted before B in L2, find([L2, L1], p) tests A first and returns a copy of A if both
        // match. An empty userLists matches nobody.
        return users.values().stream()
                .filter(user -> userLists.contains(listOf(user)) && predicate.test(user))
                .findFirst()
                .map(UserPresentation::copyOf);
    }

    private synchronized List<UserPresentation> findAll(final Predicate<UserPresentation> predicate) {
        // Returns a new list, which is empty when nothing matches.
        return users.values().stream()
                .filter(predicate)
                .map(UserPresentation::copyOf)
                .collect(Collectors.toList());
    }
}
