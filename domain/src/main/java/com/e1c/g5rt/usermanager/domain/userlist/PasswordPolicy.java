package com.e1c.g5rt.usermanager.domain.userlist;

/**
 * Парольная политика листа пользователей.
 */
public record PasswordPolicy(int minLength) {
}
