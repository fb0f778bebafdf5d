/*
 * Keeps account-service capabilities in a two-level map, user list to ast key to capabilities,
 * with each public method synchronized on the repository. Only register creates a list's inner
 * map; the others go through servicesOf, which for an unregistered list yields an empty map that
 * is never stored, so they find nothing and change nothing. Values pass through
 * AccountServiceCapabilities.copyOf both ways.
 */
package com.e1c.g5rt.usermanager.repo.userlist.accountservice;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * Сервисы управления аккаунтами листов пользователей в памяти: возможности сервиса по ИД его
 * типа.
 */
@Repository("UserManager.UserListAccountServicesRepository")
class UserListAccountServicesRepository implements IUserListAccountServicesRepository {

    private final Map<UserListId, Map<UUID, AccountServiceCapabilities>> services = new HashMap<>();

    @Override
    public synchronized void register(
            final UserListId userListId,
            final UUID ast,
            final AccountServiceCapabilities asc) {
        // The inner map is a LinkedHashMap, so keys keep the order of their first registration;
        // registering a key again replaces its value in place.
        services.computeIfAbsent(userListId, id -> new LinkedHashMap<>())
                .put(ast, AccountServiceCapabilities.copyOf(asc));
    }

    @Override
    public synchronized Optional<AccountServiceCapabilities> find(
            final UserListId userListId,
            final UUID ast) {
        return Optional.ofNullable(servicesOf(userListId).get(ast)).map(AccountServiceCapabilities::copyOf);
    }

    @Override
    public synchronized Optional<UUID> findId(final UserListId userListId, final AccountServiceType type) {
        // Scans in registration order, so when two services share a type the earlier-registered
        // key is returned; empty when none matches.
        return servicesOf(userListId).entrySet().stream()
                .filter(entry -> entry.getValue().accountServiceType().equals(type))
                .map(Map.Entry::getKey)
                .findFirst();
    }

    @Override
    public synchronized Set<AccountServiceCapabilities> findAll(final UserListId userListId) {
        // An unmodifiable Set collapses equal capabilities into one and does not keep registration
        // order.
        return servicesOf(userListId).values().stream()
                .map(AccountServiceCapabilities::copyOf)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public synchronized void delete(final UserListId userListId, final UUID ast) {
        servicesOf(userListId).remove(ast);
    }

    @Override
    public synchronized void deleteAll(final UserListId userListId) {
        services.remove(userListId);
    }

    @Override
    public synchronized void update(
            final UserListId userListId,
            final UUID ast,
            final AccountServiceCapabilities asc) {
        // Map.replace changes nothing when ast is not registered for the list.
        servicesOf(userListId).replace(ast, AccountServiceCapabilities.copyOf(asc));
    }

    private Map<UUID, AccountServiceCapabilities> servicesOf(final UserListId userListId) {
        return services.getOrDefault(userListId, new HashMap<>());
    }
}
