package com.e1c.g5rt.usermanager.domain.user;

import java.util.UUID;

/**
 * Идентификатор пользователя.
 */
public record UserId(UUID value) {
}
