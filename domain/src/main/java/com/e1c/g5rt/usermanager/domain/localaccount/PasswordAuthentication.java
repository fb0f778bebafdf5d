/*
 * Holds one nullable raw password that setPasswordRaw changes in place; the constructor is
 * package-private, so instances are made inside this package, such as by LocalAccount.
 */
package com.e1c.g5rt.usermanager.domain.localaccount;

import com.e1c.annotations.Nullable;

/**
 * Аутентификация методом логин/пароль.
 */
public final class PasswordAuthentication {

    /** Сырой пароль; очищается после регистрации. */
    @Nullable
    private String passwordRaw;

    PasswordAuthentication(@Nullable final String passwordRaw) {
        this.passwordRaw = passwordRaw;
    }

    @Nullable
    public String passwordRaw() {
        return passwordRaw;
    }

    public void setPasswordRaw(@Nullable final String passwordRaw) {
        this.passwordRaw = passwordRaw;
    }
}
