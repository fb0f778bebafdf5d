package com.e1c.g5rt.usermanager.domain.userlist;

/**
 * SMTP-шлюз листа пользователей.
 */
public record SmtpGateway(GatewayId gatewayId, String address) {
}
