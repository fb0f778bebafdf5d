package com.e1c.g5rt.usermanager.domain.common;

/**
 * Адрес электронной почты.
 */
public record Email(String value) {
}
