/*
 * Keeps passwords in a ConcurrentHashMap keyed by a two-element list of user id and list id,
 * passing them through UserPasswords.copyOf when stored and when found.
 */
package com.e1c.g5rt.usermanager.repo.userpasswords;

import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Repository;

/**
 * Пароли пользователей в памяти.
 */
@Repository("UserManager.UserPasswordsRepository")
class UserPasswordsRepository implements IUserPasswordsRepository {

    /** Пароли по ключу (id пользователя, id листа). */
    private final Map<List<Object>, UserPasswords> passwords = new ConcurrentHashMap<>();

    @Override
    public Optional<UserPasswords> findUserPasswordsByUserId(final UserId userId, final UserListId listId) {
        // List.of builds a fresh key on each call, and list equality compares elements, so equal
        // ids find the entry; List.of throws NullPointerException if either id is null.
        return Optional.ofNullable(passwords.get(List.of(userId, listId))).map(UserPasswords::copyOf);
    }

    @Override
    public void registerUserPasswords(final UserPasswords userPasswords) {
        // A second registration for the same user and list replaces the first.
        passwords.put(
                List.of(userPasswords.userId(), userPasswords.userListId()),
                UserPasswords.copyOf(userPasswords));
    }

    @Override
    public void deleteUserPasswords(final UserId userId, final UserListId listId) {
        passwords.remove(List.of(userId, listId));
    }
}
