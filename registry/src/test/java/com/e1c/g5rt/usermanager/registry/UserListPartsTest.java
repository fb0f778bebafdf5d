/*
 * Tests the registries behind a list's capabilities. The combined capabilities registry stores
 * each part in the password policy, SMS gateway, SMTP gateway and activation registries, and reads
 * them back as one merged object. Each part registry is also tested on its own. Every test
 * registers its own list, so no stored part carries over between tests.
 */
package com.e1c.g5rt.usermanager.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.usermanager.domain.userlist.Activation;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.PasswordPolicy;
import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;
import com.e1c.g5rt.usermanager.domain.userlist.SmtpGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.activation.IUserListActivationCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmsGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmtpGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy.IUserListPasswordPolicyRegistry;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Задачи 10-14: возможности листа и их части.
 */
class UserListPartsTest extends RegistryContext {

    private final IUserListCapabilitiesRegistry capabilities = bean(IUserListCapabilitiesRegistry.class);

    private final IUserListPasswordPolicyRegistry policies = bean(IUserListPasswordPolicyRegistry.class);

    private final IUserListSmsGatewaysRegistry sms = bean(IUserListSmsGatewaysRegistry.class);

    private final IUserListSmtpGatewaysRegistry smtp = bean(IUserListSmtpGatewaysRegistry.class);

    private final IUserListActivationCapabilitiesRegistry activations =
            bean(IUserListActivationCapabilitiesRegistry.class);

    /**
     * Each call draws a new random GatewayId, so gateways with the same address would still be
     * distinct.
     */
    private static SmsGateway smsGateway(final String address) {
        return new SmsGateway(new GatewayId(UUID.randomUUID()), address);
    }

    @Test
    void capabilitiesGoToTheirRegistriesAndAreReadBackMergedUntilDeleted() {
        final UserListId listId = registerList("a").userListId();
        final SmsGateway smsGateway = smsGateway("sms.local");
        final SmtpGateway smtpGateway = new SmtpGateway(new GatewayId(UUID.randomUUID()), "smtp.local");
        final Activation activation = new Activation("email");

        // builder(null) starts with no parts and each with-call sets one. The asserts that follow
        // read the parts back from their own registries, which shows register spreads them there.
        capabilities.register(listId, UserListCapabilities.builder(null)
                .withPasswordPolicy(new PasswordPolicy(10))
                .withSmsGateways(List.of(smsGateway))
                .withSmtpGateways(List.of(smtpGateway))
                .withActivations(List.of(activation))
                .build());
        assertEquals(new PasswordPolicy(10), policies.findPasswordPolicy(listId).orElseThrow());
        assertEquals(List.of(smsGateway), sms.find(listId));
        assertEquals(List.of(activation), activations.get(listId));
        // The SMTP gateways are checked only here, through the merged view returned by get.
        final UserListCapabilities merged = capabilities.get(listId);
        assertEquals(new PasswordPolicy(10), merged.getPasswordPolicy());
        assertEquals(List.of(smsGateway), merged.smsGateways());
        assertEquals(List.of(smtpGateway), merged.smtpGateways());
        assertEquals(List.of(activation), merged.availableActivations());

        // After delete, get still returns an object: its password policy is null and its lists are
        // empty, rather than get returning null.
        capabilities.delete(listId);
        final UserListCapabilities deleted = capabilities.get(listId);
        assertNull(deleted.getPasswordPolicy());
        assertTrue(deleted.smsGateways().isEmpty() && deleted.smtpGateways().isEmpty());
        assertTrue(deleted.availableActivations().isEmpty());
    }

    @Test
    void passwordPolicyIsCreatedFoundAndDeleted() {
        final UserListId listId = registerList("a").userListId();
        assertTrue(policies.findPasswordPolicy(listId).isEmpty());

        policies.createPasswordPolicy(listId, new PasswordPolicy(6));
        assertEquals(new PasswordPolicy(6), policies.findPasswordPolicy(listId).orElseThrow());
        // The policy written directly is visible in the capabilities of the list found through
        // IUserListRegistry.
        assertEquals(new PasswordPolicy(6),
                bean(IUserListRegistry.class).findUserListById(listId).orElseThrow()
                        .capabilities().getPasswordPolicy());

        policies.deletePasswordPolicy(listId);
        assertTrue(policies.findPasswordPolicy(listId).isEmpty());
    }

    @Test
    void smsGatewaysKeepTheirOrderThroughEveryWrite() {
        final UserListId listId = registerList("a").userListId();
        final SmsGateway first = smsGateway("first");
        final SmsGateway second = smsGateway("second");
        final SmsGateway third = smsGateway("third");
        final SmsGateway fourth = smsGateway("fourth");

        // second is created at position 2 before first at position 1, yet find returns first ahead
        // of second, so order follows the position argument, not insertion. createAll then places
        // third and fourth after them, in the order of its list.
        sms.create(listId, second, 2);
        sms.create(listId, first, 1);
        sms.createAll(listId, List.of(third, fourth));
        assertEquals(List.of(first, second, third, fourth), sms.find(listId));

        final SmsGateway movedSecond = new SmsGateway(second.gatewayId(), "second-moved");
        // update replaces a gateway matched by its id and keeps its place in the order.
        sms.update(listId, movedSecond);
        final SmsGateway movedFourth = new SmsGateway(fourth.gatewayId(), "fourth-moved");
        final SmsGateway movedFirst = new SmsGateway(first.gatewayId(), "first-moved");
        // updateAll gets fourth before first, yet find keeps the original order, so an update
        // never moves a gateway.
        sms.updateAll(listId, List.of(movedFourth, movedFirst));
        assertEquals(List.of(movedFirst, movedSecond, third, movedFourth), sms.find(listId));

        // Removing third closes the gap; the other three keep their relative order.
        sms.delete(listId, third.gatewayId());
        assertEquals(List.of(movedFirst, movedSecond, movedFourth), sms.find(listId));
        sms.deleteAll(listId);
        assertTrue(sms.find(listId).isEmpty());
    }

    @Test
    void smtpGatewaysAreCreatedUpdatedAndDeleted() {
        final UserListId listId = registerList("a").userListId();
        final SmtpGateway first = new SmtpGateway(new GatewayId(UUID.randomUUID()), "first");
        final SmtpGateway second = new SmtpGateway(new GatewayId(UUID.randomUUID()), "second");

        smtp.createAll(listId, List.of(second));
        // first is created with position -1 after second was added through createAll, and find
        // lists it ahead of second.
        smtp.create(listId, first, -1);
        assertEquals(List.of(first, second), smtp.find(listId));

        final SmtpGateway moved = new SmtpGateway(second.gatewayId(), "moved");
        smtp.update(listId, moved);
        // update and updateAll apply the same change; find shows moved only once, so applying it
        // twice does not duplicate the gateway.
        smtp.updateAll(listId, List.of(moved));
        smtp.delete(listId, first.gatewayId());
        assertEquals(List.of(moved), smtp.find(listId));
        smtp.deleteAll(listId);
        assertTrue(smtp.find(listId).isEmpty());
    }

    /**
     * The first read of the list through IUserListRegistry comes before the second register. If
     * that read left a stale copy, the list would still show activation "A", so registering again
     * must replace what later reads of the list and of the activation registry return.
     */
    @Test
    void registeringCapabilitiesAgainReplacesCachedActivations() {
        final UserListId listId = registerList("a").userListId();
        final IUserListRegistry lists = bean(IUserListRegistry.class);
        final PasswordPolicy policy = new PasswordPolicy(8);
        final List<Activation> first = List.of(new Activation("A"));
        final List<Activation> second = List.of(new Activation("B"));
        capabilities.register(listId, UserListCapabilities.builder(null)
                .withPasswordPolicy(policy).withActivations(first).build());
        assertEquals(first, lists.findUserListById(listId).orElseThrow().capabilities().availableActivations());

        capabilities.register(listId, UserListCapabilities.builder(null)
                .withPasswordPolicy(policy).withActivations(second).build());
        assertEquals(second, lists.findUserListById(listId).orElseThrow().capabilities().availableActivations());
        assertEquals(second, activations.get(listId));

        // A list with no activations returns an empty list rather than an empty Optional. The
        // create that follows is visible, so the empty read was not kept.
        final UserListId emptyListId = registerList("b").userListId();
        assertTrue(activations.get(emptyListId).isEmpty());
        activations.create(emptyListId, first);
        assertEquals(first, activations.get(emptyListId));
    }

    @Test
    void activationsAreCreatedReadAndDeleted() {
        final UserListId listId = registerList("a").userListId();
        final List<Activation> created = List.of(new Activation("sms"), new Activation("email"));

        // get returns the activations in the order they were created.
        activations.create(listId, created);
        assertEquals(created, activations.get(listId));

        activations.delete(listId);
        assertTrue(activations.get(listId).isEmpty());
    }
}
