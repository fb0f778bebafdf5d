/*
 * Declares the operations that add, read, change and remove the SMS gateways belonging to one user
 * list, singly or in bulk, with every call scoped by the list's identifier. Reading returns a list
 * that is declared non-null.
 */
package com.e1c.g5rt.usermanager.registry.userlist.gateways;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

public interface IUserListSmsGatewaysRegistry {
    void create(UserListId userListId, SmsGateway smsGateway, int order);

    void createAll(UserListId userListId, List<SmsGateway> smsGateways);

    @Nonnull
    List<SmsGateway> find(UserListId userListId);

    void delete(UserListId userListId, GatewayId smsGatewayId);

    void deleteAll(UserListId userListId);

    void update(UserListId userListId, SmsGateway smsGateway);

    void updateAll(UserListId userListId, List<SmsGateway> smsGateways);
}
