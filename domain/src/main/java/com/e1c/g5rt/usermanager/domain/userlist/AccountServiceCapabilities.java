/*
 * Immutable pair of an account service type and its endpoint. UserList stores these keyed by the
 * type, so one list holds at most one per type, and registering another of that type replaces it.
 * copyOf makes a new instance with the same type and endpoint.
 */
package com.e1c.g5rt.usermanager.domain.userlist;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

/**
 * Возможности сервиса управления аккаунтами заданного типа на листе пользователей.
 */
public final class AccountServiceCapabilities {

    private final AccountServiceType accountServiceType;

    /** Адрес сервиса. */
    private final String endpoint;

    private AccountServiceCapabilities(
            final AccountServiceType accountServiceType,
            final String endpoint) {
        this.accountServiceType = accountServiceType;
        this.endpoint = endpoint;
    }

    public static AccountServiceCapabilities create(
            final AccountServiceType accountServiceType,
            final String endpoint) {
        return new AccountServiceCapabilities(accountServiceType, endpoint);
    }

    public AccountServiceType accountServiceType() {
        return accountServiceType;
    }

    public String endpoint() {
        return endpoint;
    }

    /**
     * Копия возможностей сервиса.
     */
    public static AccountServiceCapabilities copyOf(final AccountServiceCapabilities capabilities) {
        // The type record and the endpoint string are shared.
        return create(capabilities.accountServiceType, capabilities.endpoint);
    }
}
