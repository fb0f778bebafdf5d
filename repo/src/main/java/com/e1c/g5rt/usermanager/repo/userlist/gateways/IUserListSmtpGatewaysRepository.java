package com.e1c.g5rt.usermanager.repo.userlist.gateways;

import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.SmtpGateway;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

/**
 * Репозиторий SMTP-шлюзов листов пользователей.
 */
public interface IUserListSmtpGatewaysRepository {
    /**
     * Declares ordered storage of SMTP gateways per user list: create places one gateway at a
     * given order, createAll adds several, delete finds one by GatewayId, and update and updateAll
     * replace stored gateways.
     */
    void create(UserListId userListId, SmtpGateway smtpGateway, int order);

    void createAll(UserListId userListId, List<SmtpGateway> smtpGateways);

    List<SmtpGateway> find(UserListId userListId);

    void delete(UserListId userListId, GatewayId smtpGatewayId);

    void deleteAll(UserListId userListId);

    void update(UserListId userListId, SmtpGateway smtpGateway);

    void updateAll(UserListId userListId, List<SmtpGateway> smtpGateways);
}
