package com.e1c.g5rt.usermanager.domain.userlist;

/**
 * Способ активации пользователей листа.
 */
public record Activation(String name) {
}
