package com.e1c.g5rt.usermanager.domain.userlist;

/**
 * SMS-шлюз листа пользователей.
 */
public record SmsGateway(GatewayId gatewayId, String address) {
}
