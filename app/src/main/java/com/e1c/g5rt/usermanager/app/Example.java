/*
 * Builds a Spring context by scanning the usermanager packages and takes every registry from it as
 * a bean. It registers a user list and, separately, the capabilities for that list. It then
 * registers a user with a local account, a device and an access token, and looks the user up by
 * id, by login and by device. The account, device and token calls each take the user id together
 * with the list id, so listId is read once from the list and passed to all of them. Each lookup
 * prints one line through print.
 */
package com.e1c.g5rt.usermanager.app;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.user.Claims;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.accesstoken.IAccessTokenRegistry;
import com.e1c.g5rt.usermanager.registry.localaccount.ILocalAccountRegistry;
import com.e1c.g5rt.usermanager.registry.user.IUserRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;

import java.util.List;
import java.util.UUID;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Пример: лист с возможностями, пользователь с локальной учётной записью, устройством и токеном,
 * и три способа его найти.
 */
public final class Example {

    private Example() {
    }

    public static void main(final String[] args) {
        // The context is closed when the block ends, also when a lookup below throws.
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext("com.e1c.g5rt.usermanager")) {
            // The list starts with empty capabilities; the capabilities for it are registered
            // under its id by the next registry call.
            final UserList userList = UserList.create(new UserListId(UUID.randomUUID()), "staff");
            final UserListId listId = userList.userListId();
            context.getBean(IUserListRegistry.class).register(userList);
            final SmsGateway smsGateway = new SmsGateway(new GatewayId(UUID.randomUUID()), "sms.localhost");
            // builder(null) starts from empty capabilities, so the result has a minimum length of
            // 8, one SMS gateway, and no SMTP gateways or activations.
            context.getBean(IUserListCapabilitiesRegistry.class).register(listId, UserListCapabilities
                    .builder(null)
                    .withPasswordPolicy(new PasswordPolicy(8))
                    .withSmsGateways(List.of(smsGateway))
                    .build());

            // No email, no telephone and no binary data key.
            final User user = User.create(UserPresentation.create(
                    new UserId(UUID.randomUUID()), userList, "Alice", Claims.create(null, null), null));
            // The password is kept raw inside the account's PasswordAuthentication, which print
            // inspects later.
            final LocalAccount localAccount = LocalAccount.create(new Login("alice"), "secret");
            user.registerLocalAccount(localAccount);
            final IUserRegistry users = context.getBean(IUserRegistry.class);
            final ILocalAccountRegistry localAccounts = context.getBean(ILocalAccountRegistry.class);
            localAccounts.registerAccount(user.userId(), listId, localAccount);
            users.register(user);
            localAccounts.registerDevice(user.userId(), listId, Device.create(new DeviceId("alice-phone")));
            context.getBean(IAccessTokenRegistry.class)
                    .registerAccessToken(new AccessToken(new ClientId("mobile"), "token"), user.userId(), listId);

            // Each lookup returns an Optional, and orElseThrow stops the example with
            // NoSuchElementException if nothing is found.
            print("id", users.findById(user.userId(), listId).orElseThrow());
            // Lookups by login and by device take a list of list ids to search rather than a
            // single one.
            print("login", users.findByLogin(new Login("alice"), List.of(listId)).orElseThrow());
            print("device", users.findByDevice(new DeviceId("alice-phone"), List.of(listId)).orElseThrow());
        }
    }

    /**
     * Needs a user whose localAccount() is not null, since its login and password are read without
     * a check; the last value shows whether the found object still holds the raw password.
     */
    private static void print(final String foundBy, final User user) {
        System.out.printf("found by %s: %s in list %s, login %s, raw password kept: %b%n",
                foundBy,
                user.presentation(),
                user.userList().name(),
                user.localAccount().login().value(),
                user.localAccount().passwordAuthentication().passwordRaw() != null);
    }
}
