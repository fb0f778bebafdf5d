/*
 * Tests IUserRegistry. findById assembles a user with its list, the list's capabilities and each
 * part stored through other registries, and later reads are served from the cache. The other finds
 * search by name within one list, or by login, telephone, email, device, account or access token
 * across a given set of lists. Updates and deletes must be visible to the next find, including
 * when the user was read, and so cached, beforehand.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.Claims;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.accesstoken.IAccessTokenRegistry;
import com.e1c.g5rt.usermanager.registry.account.IAccountRegistry;
import com.e1c.g5rt.usermanager.registry.esia.IEsiaUserAccountRegistry;
import com.e1c.g5rt.usermanager.registry.localaccount.ILocalAccountRegistry;
import com.e1c.g5rt.usermanager.registry.secondfactor.ISecondFactorAuthenticationRegistry;
import com.e1c.g5rt.usermanager.registry.user.IUserRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.repo.user.IUserRepository;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Задачи 1-6: пользователи.
 */
class UserRegistryTest extends RegistryContext {

    private final IUserRegistry users = bean(IUserRegistry.class);

    @Test
    void registeredUserIsFoundByIdWithEverythingBoundAndThenFromTheCache() {
        final UserList list = registerList("staff");
        // Registered before the user is read, so the password policy length 8 appears through
        // found.userList().
        bean(IUserListCapabilitiesRegistry.class).register(list.userListId(),
                UserListCapabilities.builder(null).withPasswordPolicy(new PasswordPolicy(8)).build());
        final User user = newUser(list, "alice");
        users.register(user);
        final UserListId listId = list.userListId();
        final Account account = new Account(new AccountServiceType("google"), "alice-g");
        final EsiaAccount esia = new EsiaAccount(new EsiaAccountId("e-1"), null, null, null, null);
        final AccessToken token = new AccessToken(new ClientId("mobile"), "t-1");
        final SecondFactorAuthentication sfa = new SecondFactorAuthentication();
        sfa.setUseAlways(true);
        bean(ILocalAccountRegistry.class).registerAccount(user.userId(), listId,
                LocalAccount.create(new Login("alice"), "secret"));
        bean(IAccountRegistry.class).registerAccount(user.userId(), listId, account, UUID.randomUUID());
        bean(IEsiaUserAccountRegistry.class).register(user.userId(), listId, esia, UUID.randomUUID());
        bean(IAccessTokenRegistry.class).registerAccessToken(token, user.userId(), listId);
        bean(ISecondFactorAuthenticationRegistry.class).register(user.userId(), listId, sfa);

        // Each part comes from the registry it was written to above; the local account comes back
        // without the raw password "secret".
        final User found = users.findById(user.userId(), listId).orElseThrow();
        assertEquals("alice", found.presentation());
        assertEquals("staff", found.userList().name());
        assertEquals(8, found.userList().capabilities().getPasswordPolicy().minLength());
        assertEquals(new Login("alice"), found.localAccount().login());
        assertNull(found.localAccount().passwordAuthentication().passwordRaw());
        assertEquals(List.of(account), found.accounts());
        assertEquals(esia, found.esiaAccount());
        assertTrue(found.accessTokens().contains(token));
        assertTrue(found.secondFactorAuthentication().isUseAlways());

        // The user is removed from the repository directly, without going through the registry and
        // its eviction. The find that follows can only succeed from the cache.
        bean(IUserRepository.class).deleteUser(user.userId(), listId);
        final User cached = users.findById(user.userId(), listId).orElseThrow();
        // A cache hit still gives a different instance from the first read, which is what
        // changesToFoundObjectsNeverReachTheCache in CacheRulesTest depends on.
        assertNotSame(found, cached);
        assertEquals(esia, cached.esiaAccount());
    }

    @Test
    void userIsFoundByNameInItsListOnly() {
        final UserList list = registerList("a");
        final User user = newUser(list, "bob");
        users.register(user);

        assertEquals(user.userId(), users.findByName("bob", list.userListId()).orElseThrow().userId());
        // The same name in a fresh list finds nothing, so name lookup is limited to the given
        // list.
        assertTrue(users.findByName("bob", registerList("b").userListId()).isEmpty());
    }

    @Test
    void userIsFoundByEachKeyInAnyOfTheLists() {
        final UserList list = registerList("a");
        final UserList other = registerList("b");
        final Telephone telephone = new Telephone("+70000000001");
        final Email email = new Email("carol@example.org");
        final User user = newUser(list, "carol", Claims.create(email, telephone));
        users.register(user);
        final Account account = new Account(new AccountServiceType("vk"), "carol-vk");
        final ClientId clientId = new ClientId("web");
        final DeviceId deviceId = new DeviceId("phone-1");
        bean(ILocalAccountRegistry.class).registerAccount(user.userId(), list.userListId(),
                LocalAccount.create(new Login("carol"), "pw"));
        bean(ILocalAccountRegistry.class).registerDevice(user.userId(), list.userListId(), Device.create(deviceId));
        bean(IAccountRegistry.class).registerAccount(user.userId(), list.userListId(), account, UUID.randomUUID());
        bean(IAccessTokenRegistry.class).registerAccessToken(
                new AccessToken(clientId, "t"), user.userId(), list.userListId());
        // In both, the user's list comes second, so a search has to look past a list without a
        // match; none holds only the list that lacks the user.
        final List<UserListId> both = List.of(other.userListId(), list.userListId());
        final List<UserListId> none = List.of(other.userListId());

        // Each key was stored through a different route: login and device through the local
        // account registry, telephone and email through the user's claims, account and client id
        // through their own registries.
        assertEquals(user.userId(), users.findByLogin(new Login("carol"), both).orElseThrow().userId());
        assertEquals(user.userId(), users.findByTelephone(telephone, both).orElseThrow().userId());
        assertEquals(user.userId(), users.findByEmail(email, both).orElseThrow().userId());
        assertEquals(user.userId(), users.findByDevice(deviceId, both).orElseThrow().userId());
        assertEquals(user.userId(), users.findByAccount(account, both).orElseThrow().userId());
        assertEquals(user.userId(), users.findByAccessToken(clientId, both).orElseThrow().userId());
        assertTrue(users.findByLogin(new Login("carol"), none).isEmpty());
        assertTrue(users.findByTelephone(telephone, none).isEmpty());
        assertTrue(users.findByEmail(email, none).isEmpty());
        assertTrue(users.findByDevice(deviceId, none).isEmpty());
        assertTrue(users.findByAccount(account, none).isEmpty());
        assertTrue(users.findByAccessToken(clientId, none).isEmpty());
    }

    @Test
    void usersOfAListAndAllUsersAreListed() {
        final UserList list = registerList("a");
        final User first = newUser(list, "dan");
        final User second = newUser(list, "eve");
        users.register(first);
        users.register(second);
        users.register(newUser(registerList("b"), "fay"));

        // Exact equality means the users of list "a" come back in registration order, dan then
        // eve, without fay from list "b".
        assertEquals(List.of(first.userId(), second.userId()),
                users.findUsersInUserList(list.userListId()).stream().map(User::userId).toList());
        // findAll also holds users from other tests, so only membership is checked.
        final List<UserId> all = users.findAll().stream().map(User::userId).toList();
        assertTrue(all.containsAll(List.of(first.userId(), second.userId())));
    }

    @Test
    void updatedUserIsSeenByTheNextFindAndLosesItsRawPassword() {
        final UserList list = registerList("a");
        final User user = newUser(list, "gus");
        users.register(user);
        // This read caches the user, so the final find shows that update does not leave the old
        // presentation "gus" in place.
        users.findById(user.userId(), list.userListId()).orElseThrow();
        final User renamed = User.create(UserPresentation.create(
                user.userId(), list, "gustav", Claims.create(null, null), null));
        renamed.registerLocalAccount(LocalAccount.create(new Login("gus"), "raw"));

        // The user returned by update carries a local account with no raw password, even though
        // "raw" was set on the object passed in.
        assertNull(users.update(renamed).localAccount().passwordAuthentication().passwordRaw());
        assertEquals("gustav", users.findById(user.userId(), list.userListId()).orElseThrow().presentation());
    }

    @Test
    void deletedUsersAreGone() {
        final UserList list = registerList("a");
        final User user = newUser(list, "hal");
        final User other = newUser(list, "ian");
        users.register(user);
        users.register(other);
        bean(ILocalAccountRegistry.class).registerAccount(user.userId(), list.userListId(),
                LocalAccount.create(new Login("hal"), "pw"));
        // The user and its local account are both read before the delete, so the empty results
        // afterwards also cover anything those reads left cached.
        users.findById(user.userId(), list.userListId()).orElseThrow();
        bean(ILocalAccountRegistry.class).findAccountById(user.userId(), list.userListId()).orElseThrow();

        // Deleting the user also removes its local account, which was stored through another
        // registry.
        users.delete(user);
        assertTrue(users.findById(user.userId(), list.userListId()).isEmpty());
        assertTrue(bean(ILocalAccountRegistry.class).findAccountById(user.userId(), list.userListId()).isEmpty());

        // This read caches ian, so the last assert shows that deleteUsersInList also clears users
        // that were already read.
        users.findById(other.userId(), list.userListId()).orElseThrow();
        users.deleteUsersInList(list.userListId());
        assertTrue(users.findUsersInUserList(list.userListId()).isEmpty());
        assertFalse(users.findById(other.userId(), list.userListId()).isPresent());
    }
}
