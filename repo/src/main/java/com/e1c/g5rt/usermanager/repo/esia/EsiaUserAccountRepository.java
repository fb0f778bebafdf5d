/*
 * Keeps ESIA accounts in memory under a key of list id, user id and service UUID, and answers
 * lookups that return the owning user id. The five attribute lookups all go through one private
 * scan. It matches the list, compares the text form of the service UUID with the given string and
 * then tests one field of the account. findByUserId ignores the service, creation overwrites the
 * account under the same key, and deletion needs all three key parts.
 */
package com.e1c.g5rt.usermanager.repo.esia;

import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Inn;
import com.e1c.g5rt.usermanager.domain.common.Snils;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.springframework.stereotype.Repository;

/**
 * Учётные записи ЕСИА в памяти, по пользователю листа и сервису, от имени которого они
 * зарегистрированы.
 */
@Repository("UserManager.EsiaUserAccountRepository")
class EsiaUserAccountRepository implements IEsiaUserAccountRepository {

    /** Ключ учётной записи. */
    private record Key(UserListId userListId, UserId userId, UUID serviceId) {
    }

    /**
     * Insertion order decides which entry a scan returns when several match.
     */
    private final Map<Key, EsiaAccount> accounts = new LinkedHashMap<>();

    @Override
    public Optional<UserId> findByEsiaId(
            final EsiaAccountId esiaId,
            final UserListId userListId,
            final String serviceId) {
        // The lock is taken inside find, so this method needs none of its own.
        return find(userListId, serviceId, account -> account.esiaAccountId().equals(esiaId));
    }

    @Override
    public synchronized Optional<EsiaAccount> findByUserId(final UserId userId, final UserListId userListId) {
        // Filters on user and list only, so when the user has accounts from several services, the
        // one whose key was added first is returned.
        return accounts.entrySet().stream()
                .filter(entry -> entry.getKey().userId().equals(userId)
                        && entry.getKey().userListId().equals(userListId))
                .map(Map.Entry::getValue)
                .findFirst();
    }

    @Override
    public Optional<UserId> findByEsiaTelephone(
            final Telephone telephone,
            final UserListId userListId,
            final String serviceId) {
        // The argument is on the left of equals, so an account without a telephone simply fails to
        // match, while a null telephone throws once an entry passes the list and service checks.
        return find(userListId, serviceId, account -> telephone.equals(account.telephone()));
    }

    @Override
    public Optional<UserId> findByEsiaEmail(
            final Email email,
            final UserListId userListId,
            final String serviceId) {
        return find(userListId, serviceId, account -> email.equals(account.email()));
    }

    @Override
    public Optional<UserId> findBySnils(
            final Snils snils,
            final UserListId userListId,
            final String serviceId) {
        return find(userListId, serviceId, account -> snils.equals(account.snils()));
    }

    @Override
    public Optional<UserId> findByInn(final Inn inn, final UserListId userListId, final String serviceId) {
        return find(userListId, serviceId, account -> inn.equals(account.inn()));
    }

    @Override
    public synchronized void createEsiaAccount(
            final UserListId userListId,
            final UserId userId,
            final EsiaAccount esiaAccount,
            final UUID serviceId) {
        // Overwrites any account already stored for the same list, user and service.
        accounts.put(new Key(userListId, userId, serviceId), esiaAccount);
    }

    @Override
    public synchronized void deleteEsiaAccount(
            final UserListId userListId,
            final UserId userId,
            final UUID serviceId) {
        // Accounts of the same user under other services stay in place.
        accounts.remove(new Key(userListId, userId, serviceId));
    }

    /**
     * Пользователь листа, чья учётная запись от сервиса с идентификатором в текстовой форме
     * отвечает условию.
     */
    private synchronized Optional<UserId> find(
            final UserListId userListId,
            final String serviceId,
            final Predicate<EsiaAccount> predicate) {
        return accounts.entrySet().stream()
                .filter(entry -> entry.getKey().userListId().equals(userListId)
                        && entry.getKey().serviceId().toString().equals(serviceId)
                        && predicate.test(entry.getValue()))
                .map(entry -> entry.getKey().userId())
                .findFirst();
    }
}
