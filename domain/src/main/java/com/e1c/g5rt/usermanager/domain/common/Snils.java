package com.e1c.g5rt.usermanager.domain.common;

/**
 * СНИЛС.
 */
public record Snils(String value) {
}
