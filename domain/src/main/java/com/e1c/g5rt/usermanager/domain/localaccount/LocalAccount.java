/*
 * Pairs a login with a PasswordAuthentication that it builds itself from the raw password; the
 * login is fixed, while the password inside can change in place.
 */
package com.e1c.g5rt.usermanager.domain.localaccount;

import com.e1c.annotations.Nullable;

/**
 * Локальная учётная запись пользователя.
 */
public final class LocalAccount {

    private final Login login;

    private final PasswordAuthentication passwordAuthentication;

    private LocalAccount(final Login login, @Nullable final String passwordRaw) {
        this.login = login;
        this.passwordAuthentication = new PasswordAuthentication(passwordRaw);
    }

    public static LocalAccount create(final Login login, @Nullable final String passwordRaw) {
        return new LocalAccount(login, passwordRaw);
    }

    public Login login() {
        return login;
    }

    public PasswordAuthentication passwordAuthentication() {
        return passwordAuthentication;
    }

    /**
     * Копия учётной записи со своей аутентификацией.
     */
    public static LocalAccount copyOf(final LocalAccount account) {
        // The copy gets a new PasswordAuthentication, so setPasswordRaw on the copy leaves the
        // original's password as it was.
        return create(account.login, account.passwordAuthentication.passwordRaw());
    }
}
