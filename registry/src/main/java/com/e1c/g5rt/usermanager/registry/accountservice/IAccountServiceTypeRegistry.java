package com.e1c.g5rt.usermanager.registry.accountservice;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Регистри внешних сервисов-аутентификаторов
 */
public interface IAccountServiceTypeRegistry {

    /**
     * Регистрация внешнего сервиса-аутентификатора
     * @param serviceType Сервис-аутентификатор
     * @return Идентификатор вновь зарегистрированного сервиса-аутентификатора
     */
    UUID register(AccountServiceType serviceType);

    /**
     * Удаление внешнего сервиса-аутентификатора
     * @param serviceTypeId Идентификатор сервиса-аутентификатора
     */
    void delete(UUID serviceTypeId);

    /**
     * Поиск идентификатора внешнего сервиса-аутентификатора
     * @param serviceType Внешний сервис-аутентификатор
     * @return Идентификатор сервиса или пусто
     */
    @Nonnull
    Optional<UUID> findId(AccountServiceType serviceType);

    /**
     * Поиск внешнего сервиса-аутентификатора по идентификатору
     * @param serviceTypeId Идентификатор
     * @return Внешний сервис-аутентификатор
     */
    @Nonnull
    Optional<AccountServiceType> find(UUID serviceTypeId);

    /**
     * Список всех зарегистрированных внешних сервисов-аутентификаторов
     * @return Список сервисов-аутентификаторов
     */
    @Nonnull
    List<AccountServiceType> findAll();
}
