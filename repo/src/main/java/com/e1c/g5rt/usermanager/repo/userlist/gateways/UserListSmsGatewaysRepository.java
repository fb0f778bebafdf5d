/*
 * Serves the SMS gateway interface through InMemoryGateways, whose inherited public methods
 * implement it; gatewayId is the key that delete and update match on.
 */
package com.e1c.g5rt.usermanager.repo.userlist.gateways;

import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;

import org.springframework.stereotype.Repository;

/**
 * SMS-шлюзы листов пользователей в памяти.
 */
@Repository("UserManager.UserListSmsGatewaysRepository")
class UserListSmsGatewaysRepository
        extends InMemoryGateways<SmsGateway>
        implements IUserListSmsGatewaysRepository {

    UserListSmsGatewaysRepository() {
        super(SmsGateway::gatewayId);
    }
}
