/*
 * Keeps one activation list per user list in a ConcurrentHashMap; create replaces the whole list
 * and delete drops it.
 */
package com.e1c.g5rt.usermanager.repo.userlist.activation;

import com.e1c.g5rt.usermanager.domain.userlist.Activation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Repository;

/**
 * Способы активации листов пользователей в памяти, одним списком на лист.
 */
@Repository("UserManager.ActivationCapabilitiesRepository")
class ActivationCapabilitiesRepository implements IActivationCapabilitiesRepository {

    private final Map<UserListId, List<Activation>> activations = new ConcurrentHashMap<>();

    @Override
    public List<Activation> get(final UserListId userListId) {
        // A list with no entry yields the empty immutable List.of().
        return activations.getOrDefault(userListId, List.of());
    }

    @Override
    public void create(final UserListId userListId, final List<Activation> activations) {
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list are not
        // seen, and it throws NullPointerException on a null element.
        this.activations.put(userListId, List.copyOf(activations));
    }

    @Override
    public void delete(final UserListId userListId) {
        activations.remove(userListId);
    }
}
