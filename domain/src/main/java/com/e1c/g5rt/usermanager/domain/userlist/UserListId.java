package com.e1c.g5rt.usermanager.domain.userlist;

import java.util.UUID;

/**
 * Идентификатор листа пользователей.
 */
public record UserListId(UUID value) {
}
