/*
 * Declares reading, replacing and removing the list of activations for a user list, keyed by
 * UserListId; get returns the list directly rather than an Optional.
 */
package com.e1c.g5rt.usermanager.repo.userlist.activation;

import com.e1c.g5rt.usermanager.domain.userlist.Activation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

/**
 * Репозиторий способов активации листов пользователей.
 */
public interface IActivationCapabilitiesRepository {
    List<Activation> get(UserListId userListId);

    void create(UserListId userListId, List<Activation> activations);

    void delete(UserListId userListId);
}
