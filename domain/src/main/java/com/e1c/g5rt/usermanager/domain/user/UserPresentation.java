/*
 * Immutable holder of a user's id, list, name, claims and optional binary data key, created only
 * through create. copyOf copies the list and the claims, which are objects of their own, and
 * reuses the id, name and key.
 */
package com.e1c.g5rt.usermanager.domain.user;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;

/**
 * Данные пользователя в том виде, в каком их хранит репозиторий: без аккаунтов и токенов.
 */
public final class UserPresentation {

    private final UserId id;

    /**
     * A UserList can gain account services after creation, so copyOf copies it rather than sharing
     * it.
     */
    private final UserList userList;

    /** Имя пользователя. */
    private final String presentation;

    private final Claims claims;

    /** Ключ двоичных данных пользователя. */
    @Nullable
    private final String binaryDataKey;

    private UserPresentation(
            final UserId id,
            final UserList userList,
            final String presentation,
            final Claims claims,
            @Nullable final String binaryDataKey) {
        this.id = id;
        this.userList = userList;
        this.presentation = presentation;
        this.claims = claims;
        this.binaryDataKey = binaryDataKey;
    }

    public static UserPresentation create(
            final UserId id,
            final UserList userList,
            final String presentation,
            final Claims claims,
            @Nullable final String binaryDataKey) {
        return new UserPresentation(id, userList, presentation, claims, binaryDataKey);
    }

    public UserId id() {
        return id;
    }

    public UserList userList() {
        return userList;
    }

    public String presentation() {
        return presentation;
    }

    public Claims claims() {
        return claims;
    }

    @Nullable
    public String binaryDataKey() {
        return binaryDataKey;
    }

    /**
     * Копия данных пользователя вместе с его листом и контактными данными.
     */
    public static UserPresentation copyOf(final UserPresentation user) {
        // Through UserList.copyOf the copy gets a new list with the same capabilities object and
        // copies of each account service; Claims.copyOf gives new Claims around the same contacts.
        return create(
                user.id,
                UserList.copyOf(user.userList),
                user.presentation,
                Claims.copyOf(user.claims),
                user.binaryDataKey);
    }
}
