package com.e1c.g5rt.usermanager.registry.account;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.UUID;

/**
 * Регистри аккаунтов
 */
public interface IAccountRegistry {

    /**
     * Проверка наличия аккаунта в пользовательском листе
     * @param account Описание аккаунта
     * @param listId Идентификатор листа
     * @return Присутствует ли аккаунт в листе
     */
    boolean isAccountExists(Account account, UserListId listId);

    /**
     * Получить все зарегистрированные пользователем аккаунты
     * @param userId Идентификатор пользователя
     * @param listId Идентификатор пользовательского листа
     * @return Список зарегистрированных аккаунтов
     */
    @Nonnull
    List<Account> findAccounts(UserId userId, UserListId listId);

    /**
     * Получить все аккаунты
     * @return Список всех аккаунтов в сервисе
     */
    @Nonnull
    List<Account> getAllAccounts();

    /**
     * Регистрация аккаунта в листе для пользователя
     * @param userId Идентификатор пользователя
     * @param listId Идентификатор листа
     * @param account Описание аккаунта
     * @param sourceId Идентификатор источника
     */
    void registerAccount(UserId userId, UserListId listId, Account account, UUID sourceId);

    /** Удаление аккаунтов в листе конкретного пользователя */
    void deleteAccounts(UserId userId, UserListId listId);
}
