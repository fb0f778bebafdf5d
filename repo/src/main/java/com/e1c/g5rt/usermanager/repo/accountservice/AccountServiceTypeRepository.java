/*
 * Keeps account service types in memory under random UUIDs and looks them up in both directions.
 * register first searches by equality through findId, so equal types share one id and only an
 * unseen type gets a new one. All methods synchronize on the instance.
 */
package com.e1c.g5rt.usermanager.repo.accountservice;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.springframework.stereotype.Repository;

/**
 * Типы внешних сервисов-аутентификаторов в памяти; повторная регистрация типа возвращает его
 * прежний идентификатор.
 */
@Repository("UserManager.AccountServiceTypeRepository")
class AccountServiceTypeRepository implements IAccountServiceTypeRepository {

    private final Map<UUID, AccountServiceType> serviceTypes = new LinkedHashMap<>();

    @Override
    public synchronized UUID register(final AccountServiceType serviceType) {
        // The lookup and the insert run under one lock, since findId re-enters the same monitor,
        // so two threads registering equal types get the same id.
        return findId(serviceType).orElseGet(() -> {
            final UUID serviceTypeId = UUID.randomUUID();
            serviceTypes.put(serviceTypeId, serviceType);
            return serviceTypeId;
        });
    }

    @Override
    public synchronized void delete(final UUID serviceTypeId) {
        serviceTypes.remove(serviceTypeId);
    }

    @Override
    public synchronized Optional<UUID> findId(final AccountServiceType serviceType) {
        // Linear scan over all entries comparing with equals; an unknown type gives an empty
        // Optional.
        return serviceTypes.entrySet().stream()
                .filter(entry -> entry.getValue().equals(serviceType))
                .map(Map.Entry::getKey)
                .findFirst();
    }

    @Override
    public synchronized Optional<AccountServiceType> find(final UUID serviceTypeId) {
        return Optional.ofNullable(serviceTypes.get(serviceTypeId));
    }

    @Override
    public synchronized List<AccountServiceType> findAll() {
        return new ArrayList<>(serviceTypes.values());
    }
}
