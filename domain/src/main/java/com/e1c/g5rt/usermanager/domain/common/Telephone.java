package com.e1c.g5rt.usermanager.domain.common;

/**
 * Номер телефона.
 */
public record Telephone(String value) {
}
