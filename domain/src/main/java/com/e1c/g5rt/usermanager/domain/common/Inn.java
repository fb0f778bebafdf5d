package com.e1c.g5rt.usermanager.domain.common;

/**
 * ИНН.
 */
public record Inn(String value) {
}
