/*
 * Immutable record of the passwords of one user in one list, identified by the user id and the
 * list id. The constructor copies the password list, so later changes to the caller's list are not
 * seen, and a null list or a null password throws NullPointerException.
 */
package com.e1c.g5rt.usermanager.domain.userpasswords;

import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

/**
 * Пароли пользователя листа.
 */
public final class UserPasswords {

    private final UserId userId;

    private final UserListId userListId;

    private final List<String> passwords;

    private UserPasswords(
            final UserId userId,
            final UserListId userListId,
            final List<String> passwords) {
        this.userId = userId;
        this.userListId = userListId;
        this.passwords = List.copyOf(passwords);
    }

    public static UserPasswords create(
            final UserId userId,
            final UserListId userListId,
            final List<String> passwords) {
        return new UserPasswords(userId, userListId, passwords);
    }

    public UserId userId() {
        return userId;
    }

    public UserListId userListId() {
        return userListId;
    }

    public List<String> passwords() {
        return passwords;
    }

    /**
     * Копия паролей пользователя.
     */
    public static UserPasswords copyOf(final UserPasswords userPasswords) {
        // The list passed on is already unmodifiable, and create copies it once more.
        return create(userPasswords.userId, userPasswords.userListId, userPasswords.passwords);
    }
}
