/*
 * Immutable pair of an email and a telephone, either of which may be null; copyOf makes a new
 * Claims holding the same Email and Telephone records.
 */
package com.e1c.g5rt.usermanager.domain.user;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Telephone;

/**
 * Контактные данные пользователя.
 */
public final class Claims {

    @Nullable
    private final Email email;

    @Nullable
    private final Telephone telephone;

    private Claims(@Nullable final Email email, @Nullable final Telephone telephone) {
        this.email = email;
        this.telephone = telephone;
    }

    public static Claims create(@Nullable final Email email, @Nullable final Telephone telephone) {
        return new Claims(email, telephone);
    }

    @Nullable
    public Email email() {
        return email;
    }

    @Nullable
    public Telephone telephone() {
        return telephone;
    }

    /**
     * Копия контактных данных.
     */
    public static Claims copyOf(final Claims claims) {
        // Nulls pass through as they are, so copying Claims.create(null, null) gives another
        // Claims with no contacts.
        return create(claims.email, claims.telephone);
    }
}
