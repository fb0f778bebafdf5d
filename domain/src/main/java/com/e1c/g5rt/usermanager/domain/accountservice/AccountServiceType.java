package com.e1c.g5rt.usermanager.domain.accountservice;

/**
 * Тип внешнего сервиса-аутентификатора.
 */
public record AccountServiceType(String name) {
}
