/*
 * Tests IUserListRegistry. A found list carries the capabilities and account service settings
 * registered for it through other registries. Lists can be found by ids, by name and all together,
 * and updates and deletes are seen by the next find even after the list was read. Because the
 * context is shared, the name and findAll results also contain other tests' lists, so those
 * asserts check membership rather than exact contents.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.accountservice.IUserListAccountServicesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Задачи 7-9: листы пользователей.
 */
class UserListRegistryTest extends RegistryContext {

    private final IUserListRegistry lists = bean(IUserListRegistry.class);

    @Test
    void registeredListIsFoundWithItsCapabilitiesAndAccountServices() {
        final UserList list = registerList("clients");
        final AccountServiceType type = new AccountServiceType("ldap");
        // Capabilities and account services are written through their own registries after the
        // list exists, and the found list still includes them.
        bean(IUserListCapabilitiesRegistry.class).register(list.userListId(),
                UserListCapabilities.builder(null).withPasswordPolicy(new PasswordPolicy(12)).build());
        bean(IUserListAccountServicesRegistry.class).register(list.userListId(), UUID.randomUUID(),
                AccountServiceCapabilities.create(type, "ldap://localhost"));

        // accountServiceCapabilities is looked up by the same AccountServiceType value, and its
        // endpoint is what was registered.
        final UserList found = lists.findUserListById(list.userListId()).orElseThrow();
        assertEquals("clients", found.name());
        assertEquals(new PasswordPolicy(12), found.capabilities().getPasswordPolicy());
        assertEquals("ldap://localhost", found.accountServiceCapabilities(type).endpoint());
    }

    @Test
    void listsAreFoundByIdsByNameAndAll() {
        final UserList first = registerList("branch");
        // Two lists share the name "branch", so the name search must return both of them.
        final UserList second = registerList("branch");
        final UserList third = registerList("head office");
        // The exact List equality below requires findByIds to return only the requested lists, in
        // the order of the requested ids.
        final List<UserListId> byIds = lists.findByIds(List.of(first.userListId(), third.userListId()))
                .stream().map(UserList::userListId).toList();
        final List<UserListId> byName = lists.findUserListsByName("branch")
                .stream().map(UserList::userListId).toList();
        final List<UserListId> all = lists.findAll().stream().map(UserList::userListId).toList();

        assertEquals(List.of(first.userListId(), third.userListId()), byIds);
        assertTrue(byName.containsAll(List.of(first.userListId(), second.userListId())));
        assertFalse(byName.contains(third.userListId()));
        assertTrue(all.containsAll(List.of(first.userListId(), second.userListId(), third.userListId())));
    }

    @Test
    void updatedAndDeletedListsAreSeenByTheNextFind() {
        final UserList list = registerList("old name");
        // Reading first means the update and delete below must reach a list that a find has
        // already returned.
        lists.findUserListById(list.userListId()).orElseThrow();

        lists.update(UserList.create(list.userListId(), "new name"));
        assertEquals("new name", lists.findUserListById(list.userListId()).orElseThrow().name());

        lists.delete(list);
        assertTrue(lists.findUserListById(list.userListId()).isEmpty());
    }
}
