package com.e1c.g5rt.usermanager.domain.accesstoken;

/**
 * Токен доступа, выданный клиенту.
 */
public record AccessToken(ClientId clientId, String token) {
}
