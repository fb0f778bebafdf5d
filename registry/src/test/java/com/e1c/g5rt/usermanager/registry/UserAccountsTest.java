/*
 * Exercises the registries for the parts of a user that are stored apart from the user: outside
 * accounts, the ESIA account, the local account and its devices, access tokens, the second factor
 * and user passwords. Each test runs the same cycle: register, find, delete, then find again. None
 * registers the user with IUserRegistry, so these parts are written and read by user id and list
 * id alone.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Inn;
import com.e1c.g5rt.usermanager.domain.common.Snils;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;
import com.e1c.g5rt.usermanager.registry.accesstoken.IAccessTokenRegistry;
import com.e1c.g5rt.usermanager.registry.account.IAccountRegistry;
import com.e1c.g5rt.usermanager.registry.esia.IEsiaUserAccountRegistry;
import com.e1c.g5rt.usermanager.registry.localaccount.ILocalAccountRegistry;
import com.e1c.g5rt.usermanager.registry.secondfactor.ISecondFactorAuthenticationRegistry;
import com.e1c.g5rt.usermanager.registry.userpasswords.IUserPasswordsRegistry;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Задачи 17-23: аккаунты, устройства, токены, второй фактор и пароли пользователя.
 */
class UserAccountsTest extends RegistryContext {

    private final UserListId listId = registerList("a").userListId();

    /**
     * A random id that is never registered as a user, which is enough for the part registries.
     */
    private final UserId userId = new UserId(UUID.randomUUID());

    private final ILocalAccountRegistry localAccounts = bean(ILocalAccountRegistry.class);

    @Test
    void outsideAccountsAreRegisteredFoundAndDeleted() {
        final IAccountRegistry accounts = bean(IAccountRegistry.class);
        final Account account = new Account(new AccountServiceType("github"), UUID.randomUUID().toString());
        // An account that does not exist is reported as false and as an empty list, not as an
        // exception.
        assertFalse(accounts.isAccountExists(account, listId));
        assertTrue(accounts.findAccounts(userId, listId).isEmpty());

        accounts.registerAccount(userId, listId, account, UUID.randomUUID());
        assertTrue(accounts.isAccountExists(account, listId));
        assertEquals(List.of(account), accounts.findAccounts(userId, listId));
        // getAllAccounts spans every user and list in the shared context, so only membership can
        // be checked.
        assertTrue(accounts.getAllAccounts().contains(account));

        accounts.deleteAccounts(userId, listId);
        assertFalse(accounts.isAccountExists(account, listId));
        assertTrue(accounts.findAccounts(userId, listId).isEmpty());
    }

    @Test
    void esiaAccountIsFoundByEachOfItsKeysUntilDeleted() {
        final IEsiaUserAccountRegistry esia = bean(IEsiaUserAccountRegistry.class);
        final UUID serviceId = UUID.randomUUID();
        final String service = serviceId.toString();
        // Every key field is filled so that each reverse lookup below has a value to match.
        final EsiaAccount account = new EsiaAccount(new EsiaAccountId("oid-1"), new Telephone("+7900"),
                new Email("esia@example.org"), new Snils("112-233-445 95"), new Inn("7700000000"));

        esia.register(userId, listId, account, serviceId);
        assertEquals(account, esia.findByUserId(userId, listId).orElseThrow());
        // Reverse lookups take the service id as a string, the same UUID given to register, and
        // return the user id rather than the account.
        assertEquals(userId, esia.findByEsiaId(account.esiaAccountId(), listId, service).orElseThrow());
        assertEquals(userId, esia.findByTelephone(account.telephone(), listId, service).orElseThrow());
        assertEquals(userId, esia.findByEmail(account.email(), listId, service).orElseThrow());
        assertEquals(userId, esia.findBySnils(account.snils(), listId, service).orElseThrow());
        assertEquals(userId, esia.findByInn(account.inn(), listId, service).orElseThrow());
        // A random service id yields empty, so a match must be under the service the account was
        // registered with, not just in the same list.
        assertTrue(esia.findByEsiaId(account.esiaAccountId(), listId, UUID.randomUUID().toString()).isEmpty());

        // delete takes the service id as well; afterwards the lookup by user id finds nothing.
        esia.delete(userId, listId, serviceId);
        assertTrue(esia.findByUserId(userId, listId).isEmpty());
    }

    @Test
    void localAccountIsRegisteredWithoutItsRawPasswordUpdatedAndDeleted() {
        // The login embeds the random user id because getAllAccounts below also sees accounts from
        // other tests; a fixed login could match one of theirs.
        final LocalAccount account = LocalAccount.create(new Login("local-" + userId.value()), "secret");

        localAccounts.registerAccount(userId, listId, account);
        // registerAccount clears the raw password on the object the caller passed, so "secret" is
        // gone from this LocalAccount as a side effect.
        assertNull(account.passwordAuthentication().passwordRaw());
        assertEquals(account.login(), localAccounts.findAccountById(userId, listId).orElseThrow().login());
        assertTrue(localAccounts.getAllAccounts().stream().anyMatch(found -> found.login().equals(account.login())));

        final LocalAccount renamed = LocalAccount.create(new Login("renamed-" + userId.value()), "new secret");
        localAccounts.updateAccount(userId, listId, renamed);
        // updateAccount clears the raw password of the passed object in the same way.
        assertNull(renamed.passwordAuthentication().passwordRaw());
        assertEquals(renamed.login(), localAccounts.findAccountById(userId, listId).orElseThrow().login());

        localAccounts.deleteAccount(userId, listId);
        assertTrue(localAccounts.findAccountById(userId, listId).isEmpty());
    }

    @Test
    void devicesAreRegisteredFoundAndDeleted() {
        final DeviceId deviceId = new DeviceId("tablet");
        assertTrue(localAccounts.findDevices(userId, listId).isEmpty());

        localAccounts.registerDevice(userId, listId, Device.create(deviceId));
        // get(0) relies on the fresh user id having exactly this one device stored.
        assertEquals(deviceId, localAccounts.findDevices(userId, listId).get(0).deviceId());

        localAccounts.deleteDevices(userId, listId);
        assertTrue(localAccounts.findDevices(userId, listId).isEmpty());
    }

    @Test
    void accessTokensAreRegisteredFoundAndDeleted() {
        final IAccessTokenRegistry tokens = bean(IAccessTokenRegistry.class);
        final AccessToken token = new AccessToken(new ClientId("cli"), "token");
        assertTrue(tokens.findUserAccessTokens(userId, listId).isEmpty());

        tokens.registerAccessToken(token, userId, listId);
        // Tokens come back as a Set, so this comparison ignores order.
        assertEquals(Set.of(token), tokens.findUserAccessTokens(userId, listId));

        tokens.deleteAccessTokens(userId, listId);
        assertTrue(tokens.findUserAccessTokens(userId, listId).isEmpty());
    }

    @Test
    void secondFactorIsRegisteredFoundAndDeleted() {
        final ISecondFactorAuthenticationRegistry secondFactor = bean(ISecondFactorAuthenticationRegistry.class);
        final SecondFactorAuthentication sfa = new SecondFactorAuthentication();
        sfa.setPriorityList(List.of("totp", "sms"));

        secondFactor.register(userId, listId, sfa);
        // The priority list keeps its order, "totp" before "sms", through register and find.
        assertEquals(List.of("totp", "sms"), secondFactor.find(userId, listId).orElseThrow().priorityList());

        secondFactor.delete(userId, listId);
        assertTrue(secondFactor.find(userId, listId).isEmpty());
    }

    @Test
    void userPasswordsAreRegisteredFoundAndDeleted() {
        final IUserPasswordsRegistry passwords = bean(IUserPasswordsRegistry.class);

        passwords.registerUserPasswords(UserPasswords.create(userId, listId, List.of("h1", "h2")));
        // The stored password list keeps the order it was created with.
        assertEquals(List.of("h1", "h2"), passwords.findUserPasswordsByUserId(userId, listId).orElseThrow().passwords());

        passwords.deleteUserPasswords(userId, listId);
        assertTrue(passwords.findUserPasswordsByUserId(userId, listId).isEmpty());
    }
}
