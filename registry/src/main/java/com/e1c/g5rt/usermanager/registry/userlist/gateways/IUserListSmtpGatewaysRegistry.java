/*
 * Declares how the SMTP gateways of a single user list are added, read, rewritten and removed, one
 * at a time or as a whole list, always addressed through the list's identifier. The read result is
 * declared non-null.
 */
package com.e1c.g5rt.usermanager.registry.userlist.gateways;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmtpGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

public interface IUserListSmtpGatewaysRegistry {

    void create(UserListId userListId, SmtpGateway smtpGateway, int order);

    void createAll(UserListId userListId, List<SmtpGateway> smtpGateways);

    @Nonnull
    List<SmtpGateway> find(UserListId userListId);

    void delete(UserListId userListId, GatewayId smtpGatewayId);

    void deleteAll(UserListId userListId);

    void update(UserListId userListId, SmtpGateway smtpGateway);

    void updateAll(UserListId userListId, List<SmtpGateway> smtpGateways);
}
