/*
 * Serves the SMTP gateway interface through InMemoryGateways, whose inherited public methods
 * implement it; gatewayId is the key that delete and update match on.
 */
package com.e1c.g5rt.usermanager.repo.userlist.gateways;

import com.e1c.g5rt.usermanager.domain.userlist.SmtpGateway;

import org.springframework.stereotype.Repository;

/**
 * SMTP-шлюзы листов пользователей в памяти.
 */
@Repository("UserManager.UserListSmtpGatewaysRepository")
class UserListSmtpGatewaysRepository
        extends InMemoryGateways<SmtpGateway>
        implements IUserListSmtpGatewaysRepository {

    UserListSmtpGatewaysRepository() {
        super(SmtpGateway::gatewayId);
    }
}
