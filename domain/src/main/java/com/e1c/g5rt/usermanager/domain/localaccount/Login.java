package com.e1c.g5rt.usermanager.domain.localaccount;

/**
 * Логин локальной учётной записи.
 */
public record Login(String value) {
}
