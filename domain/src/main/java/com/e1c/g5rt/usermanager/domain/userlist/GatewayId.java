package com.e1c.g5rt.usermanager.domain.userlist;

import java.util.UUID;

/**
 * Идентификатор шлюза SMS или SMTP.
 */
public record GatewayId(UUID value) {
}
