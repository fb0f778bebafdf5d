/*
 * Keeps local accounts and devices in memory in two maps keyed by the same user-and-list pair.
 * Reads and writes pass accounts through LocalAccount.copyOf and devices through Device.copyOf.
 * Account writes go through stored, which clears the raw password on that result before it is put.
 * updateAccount only changes an existing pair, and all public methods synchronize on the instance.
 */
package com.e1c.g5rt.usermanager.repo.localaccount;

import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * Локальные учётные записи и устройства пользователей в памяти. Сырой пароль не хранится, а
 * удаление учётной записи удаляет и её устройства.
 */
@Repository("UserManager.LocalAccountRepository")
class LocalAccountRepository implements ILocalAccountRepository {

    /** Учётные записи по ключу (id пользователя, id листа). */
    private final Map<List<Object>, LocalAccount> accounts = new LinkedHashMap<>();

    /** Устройства по ключу (id пользователя, id листа). */
    private final Map<List<Object>, List<Device>> devices = new HashMap<>();

    @Override
    public synchronized Optional<LocalAccount> findAccountById(final UserId userId, final UserListId listId) {
        // An unknown pair gives an empty Optional.
        return Optional.ofNullable(accounts.get(List.of(userId, listId))).map(LocalAccount::copyOf);
    }

    @Override
    public synchronized List<LocalAccount> getAllAccounts() {
        return accounts.values().stream().map(LocalAccount::copyOf).collect(Collectors.toList());
    }

    @Override
    public synchronized void registerAccount(
            final UserId userId,
            final UserListId listId,
            final LocalAccount localAccount) {
        // Inserts a new account or overwrites the pair's existing one.
        accounts.put(List.of(userId, listId), stored(localAccount));
    }

    @Override
    public synchronized void updateAccount(
            final UserId userId,
            final UserListId listId,
            final LocalAccount localAccount) {
        // replace does nothing when the pair has no account, so an update never creates one,
        // although stored still runs first.
        accounts.replace(List.of(userId, listId), stored(localAccount));
    }

    @Override
    public synchronized void deleteAccount(final UserId userId, final UserListId listId) {
        accounts.remove(List.of(userId, listId));
        // The pair's devices go with its account and are found by the same key form.
        devices.remove(List.of(userId, listId));
    }

    @Override
    public synchronized List<Device> findDevices(final UserId userId, final UserListId listId) {
        // An unknown pair gives an empty list, and the result is always a new list.
        return devices.getOrDefault(List.of(userId, listId), List.of()).stream()
                .map(Device::copyOf)
                .collect(Collectors.toList());
    }

    @Override
    public synchronized void registerDevice(
            final UserId userId,
            final UserListId listId,
            final Device device) {
        // The list is created with the first device, and because it is a plain list, the same
        // device registered twice is kept twice.
        devices.computeIfAbsent(List.of(userId, listId), key -> new ArrayList<>()).add(Device.copyOf(device));
    }

    @Override
    public synchronized void deleteDevices(final UserId userId, final UserListId listId) {
        devices.remove(List.of(userId, listId));
    }

    /**
     * Хранимая копия учётной записи, без сырого пароля.
     */
    private static LocalAccount stored(final LocalAccount localAccount) {
        final LocalAccount copy = LocalAccount.copyOf(localAccount);
        // If passwordAuthentication() returns null, this throws a NullPointerException and the
        // calling write stores nothing.
        copy.passwordAuthentication().setPasswordRaw(null);
        return copy;
    }
}
