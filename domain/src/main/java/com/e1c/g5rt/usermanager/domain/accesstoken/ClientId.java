package com.e1c.g5rt.usermanager.domain.accesstoken;

/**
 * Идентификатор клиента, которому выдан токен доступа.
 */
public record ClientId(String value) {
}
