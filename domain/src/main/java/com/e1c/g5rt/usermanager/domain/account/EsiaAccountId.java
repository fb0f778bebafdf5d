package com.e1c.g5rt.usermanager.domain.account;

/**
 * Идентификатор учётной записи в ЕСИА.
 */
public record EsiaAccountId(String value) {
}
