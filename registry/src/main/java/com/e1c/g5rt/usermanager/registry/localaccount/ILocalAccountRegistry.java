package com.e1c.g5rt.usermanager.registry.localaccount;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * Реестр локальных учётных записей
 */
public interface ILocalAccountRegistry {

    /**
     * Возвращает информацию о локальной учётной записи
     * соответствующей переданному пользователю
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @return информация о локальной учётной записи,
     * либо Optional.empty() если соответствующая запись не найдена
     */
    @Nonnull
    Optional<LocalAccount> findAccountById(UserId userId, UserListId listId);

    /**
     * Возвращает информацию о локальных учётных записях
     * @return список локальных учётных записей
     */
    @Nonnull
    List<LocalAccount> getAllAccounts();

    /**
     * Регистрация локальной учётной записи
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @param localAccount локальная учётная запись
     * @return локальная учётная запись
     */
    LocalAccount registerAccount(UserId userId, UserListId listId, LocalAccount localAccount);

    /**
     * Обновление локальной учётной записи
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @param localAccount локальная учётная запись
     * @return локальная учётная запись
     */
    LocalAccount updateAccount(UserId userId, UserListId listId, LocalAccount localAccount);

    /**
     * Удаление локальной учётной записи
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     */
    void deleteAccount(UserId userId, UserListId listId);

    /**
     * Возвращает информацию об устройствах, к которым привязан пользователь
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @return информация об устройствах пользователя
     */
    @Nonnull
    List<Device> findDevices(UserId userId, UserListId listId);


    /**
     * Регистрация устройства пользователя
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     * @param device информация об устройстве
     * @return информация об устройстве пользователя
     */
    Device registerDevice(UserId userId, UserListId listId, Device device);

    /**
     * Удаление устройств пользователя
     * @param userId уникальный идентификатор пользователя
     * @param listId уникальный идентификатор пользовательских данных
     */
    void deleteDevices(UserId userId, UserListId listId);
}
