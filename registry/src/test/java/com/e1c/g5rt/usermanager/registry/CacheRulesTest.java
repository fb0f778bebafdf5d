/*
 * Checks the cache, key and argument rules that the registries depend on, using the shared Spring
 * context from RegistryContext. The rules covered are: an object returned by a find can be changed
 * without affecting later reads; null cache values are refused and empty results are not cached; a
 * write to any part of a user evicts the cached user; the listed key generators refuse calls of
 * another argument shape; and registries refuse a null argument. JUnit creates a new instance for
 * each test method by default, so every test gets a freshly registered list. Users get random ids,
 * so tests share caches but no data.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.accesstoken.IAccessTokenRegistry;
import com.e1c.g5rt.usermanager.registry.account.IAccountRegistry;
import com.e1c.g5rt.usermanager.registry.accountservice.IAccountServiceTypeRegistry;
import com.e1c.g5rt.usermanager.registry.esia.IEsiaUserAccountRegistry;
import com.e1c.g5rt.usermanager.registry.localaccount.ILocalAccountRegistry;
import com.e1c.g5rt.usermanager.registry.secondfactor.ISecondFactorAuthenticationRegistry;
import com.e1c.g5rt.usermanager.registry.user.IUserRegistry;
import com.e1c.g5rt.usermanager.registry.user.UserNameKeyGenerator;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.accountservice.IUserListAccountServicesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmsGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmtpGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy.IUserListPasswordPolicyRegistry;
import com.e1c.g5rt.usermanager.registry.userpasswords.IUserPasswordsRegistry;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.cache.CacheManager;
import org.springframework.cache.interceptor.KeyGenerator;

/**
 * Задача 24: правила кэша, ключей и проверок аргументов, на которых держатся остальные задачи.
 */
class CacheRulesTest extends RegistryContext {

    private final IUserRegistry users = bean(IUserRegistry.class);

    private final ILocalAccountRegistry localAccounts = bean(ILocalAccountRegistry.class);

    /**
     * Registered through IUserListRegistry while the test instance is built, so users created here
     * belong to a stored list and can be bound on lookup; aUserOfAnUnknownListFailsToBind shows
     * what happens otherwise.
     */
    private final UserList list = registerList("a");

    private final UserListId listId = list.userListId();

    /**
     * Changes everything reachable from a found user, and the list returned by findDevices, then
     * reads both again. If a find returned the cached instance itself, the second read would show
     * the token, the flag, the raw password "leaked" or zero devices instead of one.
     */
    @Test
    void changesToFoundObjectsNeverReachTheCache() {
        final User user = newUser(list, "jo");
        users.register(user);
        localAccounts.registerAccount(user.userId(), listId, LocalAccount.create(new Login("jo"), "pw"));
        localAccounts.registerDevice(user.userId(), listId, Device.create(new DeviceId("d")));

        // UserRegistryTest shows that a findById after a previous read is served from the cache,
        // so the changes below act on whatever that path returns.
        final User found = users.findById(user.userId(), listId).orElseThrow();
        found.registerAccessToken(new AccessToken(new ClientId("c"), "t"));
        found.secondFactorAuthentication().setUseAlways(true);
        found.localAccount().passwordAuthentication().setPasswordRaw("leaked");
        // Clearing the returned list must not remove the stored device; the final count of 1
        // depends on it.
        localAccounts.findDevices(user.userId(), listId).clear();

        final User again = users.findById(user.userId(), listId).orElseThrow();
        assertTrue(again.accessTokens().isEmpty());
        assertFalse(again.secondFactorAuthentication().isUseAlways());
        // A null here also confirms that the stored local account kept no raw password from the
        // "pw" passed at registration.
        assertNull(again.localAccount().passwordAuthentication().passwordRaw());
        assertEquals(1, localAccounts.findDevices(user.userId(), listId).size());
    }

    @Test
    void nullValuesAreRefusedAndEmptyResultsAreNotCached() {
        // The "users" cache throws IllegalStateException for a null value, so an absent user
        // cannot be cached as null.
        assertThrows(IllegalStateException.class,
                () -> bean(CacheManager.class).getCache("users").put("key", null));

        final User user = newUser(list, "kim");
        // This empty Optional must not be cached: if it were, the find after register would still
        // return empty.
        assertTrue(users.findById(user.userId(), listId).isEmpty());
        users.register(user);
        assertTrue(users.findById(user.userId(), listId).isPresent());
    }

    /**
     * A findById before each write makes the user cached at the moment of the write. The asserts
     * at the end then fail for any write that does not evict the user, because the stale copy
     * would lack that part.
     */
    @Test
    void everyWriteToAPartOfTheUserEvictsTheCachedUser() {
        final User user = newUser(list, "lee");
        users.register(user);
        final UserId userId = user.userId();
        final Account account = new Account(new AccountServiceType("x"), "lee-x");
        final EsiaAccount esia = new EsiaAccount(new EsiaAccountId("lee"), null, null, null, null);
        final AccessToken token = new AccessToken(new ClientId("c"), "t");
        final SecondFactorAuthentication sfa = new SecondFactorAuthentication();
        sfa.setUseAlways(true);

        // Without these reads the user would not be in the cache, and a write that fails to evict
        // would go unnoticed.
        users.findById(userId, listId);
        localAccounts.registerAccount(userId, listId, LocalAccount.create(new Login("lee"), "pw"));
        users.findById(userId, listId);
        bean(IAccountRegistry.class).registerAccount(userId, listId, account, UUID.randomUUID());
        users.findById(userId, listId);
        bean(IEsiaUserAccountRegistry.class).register(userId, listId, esia, UUID.randomUUID());
        users.findById(userId, listId);
        bean(IAccessTokenRegistry.class).registerAccessToken(token, userId, listId);
        users.findById(userId, listId);
        bean(ISecondFactorAuthenticationRegistry.class).register(userId, listId, sfa);
        users.findById(userId, listId);
        // The found user carries its UserList, so renaming the list must also evict the users of
        // that list, or the name check below would still see "a".
        bean(IUserListRegistry.class).update(UserList.create(listId, "renamed"));

        final User found = users.findById(userId, listId).orElseThrow();
        assertEquals(new Login("lee"), found.localAccount().login());
        assertEquals(List.of(account), found.accounts());
        assertEquals(esia, found.esiaAccount());
        assertTrue(found.accessTokens().contains(token));
        assertTrue(found.secondFactorAuthentication().isUseAlways());
        assertEquals("renamed", found.userList().name());

        // Only one find follows these four deletes. It shows that they are all stored and that at
        // least one of them evicts the cached user, but it does not isolate each delete as the
        // earlier reads isolate each write.
        bean(ISecondFactorAuthenticationRegistry.class).delete(userId, listId);
        bean(IAccessTokenRegistry.class).deleteAccessTokens(userId, listId);
        bean(IAccountRegistry.class).deleteAccounts(userId, listId);
        localAccounts.deleteAccount(userId, listId);
        final User stripped = users.findById(userId, listId).orElseThrow();
        assertNull(stripped.localAccount());
        assertTrue(stripped.accounts().isEmpty() && stripped.accessTokens().isEmpty());
    }

    /**
     * Each bean named "UserManager." plus the name is called with a null method and the single
     * argument "x" and must throw IllegalStateException. The bean name is passed as the assertion
     * message, so a failure tells which generator let the call through.
     */
    @Test
    void keyGeneratorsRefuseCallsOfAnotherShape() {
        for (final String name : List.of("AccessTokenKeyGenerator", "UserListAccountServicesKeyGenerator",
                "AccountIsExistsKeyGenerator", "UserListIdKeyGenerator", "UserIdKeyGenerator",
                "Arguments01KeyGenerator")) {
            final KeyGenerator generator = CONTEXT.getBean("UserManager." + name, KeyGenerator.class);
            assertThrows(IllegalStateException.class, () -> generator.generate(this, null, "x"), name);
        }
        // UserNameKeyGenerator is built with new rather than fetched from the context, and gets
        // the same single-argument call.
        assertThrows(IllegalStateException.class, () -> new UserNameKeyGenerator().generate(this, null, "x"));
        // Unlike the others, this generator is called with no arguments at all, and that call must
        // throw too.
        assertThrows(IllegalStateException.class,
                () -> CONTEXT.getBean("UserManager.FirstArgumentKeyGenerator", KeyGenerator.class).generate(this, null));
    }

    /**
     * The list is created but never registered. Register still succeeds, but binding the user's
     * list on lookup fails with NoSuchElementException instead of returning an empty Optional.
     */
    @Test
    void aUserOfAnUnknownListFailsToBind() {
        final User orphan = newUser(UserList.create(new UserListId(UUID.randomUUID()), "gone"), "max");
        users.register(orphan);

        assertThrows(NoSuchElementException.class, () -> users.findById(orphan.userId(), orphan.userList().userListId()));
    }

    /**
     * Each call passes null for the argument the registry checks. All of them expect
     * IllegalArgumentException except the account service type registry, which throws
     * IllegalStateException.
     */
    @Test
    void nullArgumentsAreRefusedWhereTheRegistriesCheckThem() {
        final UserId userId = new UserId(UUID.randomUUID());
        // Capabilities with no parts set, so in the register call below only the list id is null.
        final UserListCapabilities empty = UserListCapabilities.builder(null).build();

        assertThrows(IllegalArgumentException.class, () -> bean(IUserListRegistry.class).findUserListsByName(null));
        assertThrows(IllegalArgumentException.class, () -> bean(IUserListCapabilitiesRegistry.class).register(null, empty));
        assertThrows(IllegalArgumentException.class,
                () -> bean(IUserListPasswordPolicyRegistry.class).createPasswordPolicy(listId, null));
        // Position 0 goes with the null gateway, so the gateway is the only null argument.
        assertThrows(IllegalArgumentException.class, () -> bean(IUserListSmsGatewaysRegistry.class).create(listId, null, 0));
        assertThrows(IllegalArgumentException.class, () -> bean(IUserListSmtpGatewaysRegistry.class).find(null));
        assertThrows(IllegalStateException.class, () -> bean(IAccountServiceTypeRegistry.class).register(null));
        assertThrows(IllegalArgumentException.class,
                () -> bean(IUserListAccountServicesRegistry.class).find(listId, null));
        assertThrows(IllegalArgumentException.class,
                () -> bean(IAccountRegistry.class).registerAccount(userId, listId, null, UUID.randomUUID()));
        assertThrows(IllegalArgumentException.class, () -> localAccounts.registerAccount(userId, listId, null));
        // Both the token and the user id are null here, so the assert only shows that at least one
        // of them is refused.
        assertThrows(IllegalArgumentException.class,
                () -> bean(IAccessTokenRegistry.class).registerAccessToken(null, null, listId));
        assertThrows(IllegalArgumentException.class,
                () -> bean(ISecondFactorAuthenticationRegistry.class).register(userId, listId, null));
        assertThrows(IllegalArgumentException.class, () -> bean(IUserPasswordsRegistry.class).registerUserPasswords(null));
    }
}
