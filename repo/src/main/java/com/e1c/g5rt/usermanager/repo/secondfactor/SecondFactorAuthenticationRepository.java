/*
 * Keeps one second-factor setting per user-and-list pair in memory. register and find both pass
 * the setting through the private copyOf, which builds a new object from only the always-use flag
 * and the priority list. Methods synchronize on the instance.
 */
package com.e1c.g5rt.usermanager.repo.secondfactor;

import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Repository;

/**
 * Настройки двухфакторной аутентификации пользователей в памяти.
 */
@Repository("UserManager.SecondFactorAuthenticationRepository")
class SecondFactorAuthenticationRepository implements ISecondFactorAuthenticationRepository {

    /** Настройки по ключу (id пользователя, id листа). */
    private final Map<List<Object>, SecondFactorAuthentication> settings = new HashMap<>();

    @Override
    public synchronized Optional<SecondFactorAuthentication> find(
            final UserId userId,
            final UserListId listId) {
        // An unknown pair gives an empty Optional.
        return Optional.ofNullable(settings.get(List.of(userId, listId)))
                .map(SecondFactorAuthenticationRepository::copyOf);
    }

    @Override
    public synchronized void register(
            final UserId userId,
            final UserListId listId,
            final SecondFactorAuthentication sfa) {
        // Overwrites any earlier setting for the pair.
        settings.put(List.of(userId, listId), copyOf(sfa));
    }

    @Override
    public synchronized void delete(final UserId userId, final UserListId listId) {
        settings.remove(List.of(userId, listId));
    }

    private static SecondFactorAuthentication copyOf(final SecondFactorAuthentication sfa) {
        final SecondFactorAuthentication copy = new SecondFactorAuthentication();
        copy.setUseAlways(sfa.isUseAlways());
        // Only these two properties are carried over to the new object, and anything else the
        // setting holds is not kept.
        copy.setPriorityList(sfa.priorityList());
        return copy;
    }
}
