/*
 * Checks two registries end to end through beans from the shared test context: the registry of
 * account service types, which assigns an id on registration, and the per-list registry of account
 * services, whose ids the caller chooses. Each test registers, reads back, changes or deletes, and
 * checks the lookups after every step.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.accountservice.IAccountServiceTypeRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.accountservice.IUserListAccountServicesRegistry;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Задачи 15-16: типы сервисов-аутентификаторов и сервисы листа.
 */
class AccountServicesTest extends RegistryContext {

    @Test
    void accountServiceTypeIsRegisteredFoundAndDeleted() {
        final IAccountServiceTypeRegistry types = bean(IAccountServiceTypeRegistry.class);
        // A random suffix gives a name that earlier tests and runs do not use, so the absence
        // check starts from a known state.
        final AccountServiceType type = new AccountServiceType("type-" + UUID.randomUUID());
        assertTrue(types.findId(type).isEmpty());

        final UUID id = types.register(type);
        assertEquals(id, types.findId(type).orElseThrow());
        assertEquals(type, types.find(id).orElseThrow());
        assertTrue(types.findAll().contains(type));

        // After delete the type must be gone both by id and by value.
        types.delete(id);
        assertTrue(types.find(id).isEmpty());
        assertTrue(types.findId(type).isEmpty());
    }

    @Test
    void accountServicesOfAListAreRegisteredFoundUpdatedAndDeleted() {
        final IUserListAccountServicesRegistry services = bean(IUserListAccountServicesRegistry.class);
        final UserListId listId = registerList("a").userListId();
        final AccountServiceType ldap = new AccountServiceType("ldap");
        final AccountServiceType oidc = new AccountServiceType("oidc");
        final UUID ldapId = UUID.randomUUID();
        final UUID oidcId = UUID.randomUUID();
        assertTrue(services.findAll(listId).isEmpty());

        services.register(listId, ldapId, AccountServiceCapabilities.create(ldap, "ldap://one"));
        services.register(listId, oidcId, AccountServiceCapabilities.create(oidc, "https://id"));
        assertEquals("ldap://one", services.find(listId, ldapId).orElseThrow().endpoint());
        assertEquals(oidcId, services.findId(listId, oidc).orElseThrow());
        // Two services are registered under two types, so findAll returns 2; after ldap is deleted
        // it returns 1, and deleteAll empties it.
        assertEquals(2, services.findAll(listId).size());

        services.update(listId, ldapId, AccountServiceCapabilities.create(ldap, "ldap://two"));
        assertEquals("ldap://two", services.find(listId, ldapId).orElseThrow().endpoint());

        services.delete(listId, ldapId);
        assertTrue(services.find(listId, ldapId).isEmpty());
        assertEquals(1, services.findAll(listId).size());
        services.deleteAll(listId);
        assertTrue(services.findAll(listId).isEmpty());
        assertTrue(services.findId(listId, oidc).isEmpty());
    }
}
