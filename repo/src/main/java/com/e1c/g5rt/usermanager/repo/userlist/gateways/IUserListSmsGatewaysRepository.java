/*
 * Declares ordered storage of SMS gateways per user list: create takes an explicit order,
 * createAll adds a whole list, delete finds a gateway by GatewayId, and update and updateAll
 * replace stored gateways.
 */
package com.e1c.g5rt.usermanager.repo.userlist.gateways;

import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmsGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

/**
 * Репозиторий SMS-шлюзов листов пользователей.
 */
public interface IUserListSmsGatewaysRepository {
    void create(UserListId userListId, SmsGateway smsGateway, int order);

    void createAll(UserListId userListId, List<SmsGateway> smsGateways);

    List<SmsGateway> find(UserListId userListId);

    void delete(UserListId userListId, GatewayId smsGatewayId);

    void deleteAll(UserListId userListId);

    void update(UserListId userListId, SmsGateway smsGateway);

    void updateAll(UserListId userListId, List<SmsGateway> smsGateways);
}
