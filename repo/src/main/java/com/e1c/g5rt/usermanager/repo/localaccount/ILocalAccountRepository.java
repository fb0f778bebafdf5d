/*
 * Declares storage of local accounts and devices per user within a list. Each pair has one
 * account, which can be registered, updated and deleted, and a list of devices that are added one
 * by one and removed together.
 */
package com.e1c.g5rt.usermanager.repo.localaccount;

import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * Репозиторий локальных учётных записей и устройств.
 */
public interface ILocalAccountRepository {
    Optional<LocalAccount> findAccountById(UserId userId, UserListId listId);

    List<LocalAccount> getAllAccounts();

    void registerAccount(UserId userId, UserListId listId, LocalAccount localAccount);

    void updateAccount(UserId userId, UserListId listId, LocalAccount localAccount);

    void deleteAccount(UserId userId, UserListId listId);

    List<Device> findDevices(UserId userId, UserListId listId);

    void registerDevice(UserId userId, UserListId listId, Device device);

    void deleteDevices(UserId userId, UserListId listId);
}
