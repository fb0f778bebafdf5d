/*
 * Declares storage of account service types, each identified by the UUID that register returns and
 * that find and delete take.
 */
package com.e1c.g5rt.usermanager.repo.accountservice;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Репозиторий типов внешних сервисов-аутентификаторов.
 */
public interface IAccountServiceTypeRepository {
    UUID register(AccountServiceType serviceType);

    void delete(UUID serviceTypeId);

    Optional<UUID> findId(AccountServiceType serviceType);

    Optional<AccountServiceType> find(UUID serviceTypeId);

    List<AccountServiceType> findAll();
}
