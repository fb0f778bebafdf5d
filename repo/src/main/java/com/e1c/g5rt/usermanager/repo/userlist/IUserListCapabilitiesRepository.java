/*
 * Declares registration, removal and lookup of capabilities per user list, keyed by UserListId;
 * get returns the object directly rather than an Optional.
 */
package com.e1c.g5rt.usermanager.repo.userlist;

import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

/**
 * Репозиторий возможностей листов пользователей.
 */
public interface IUserListCapabilitiesRepository {
    void register(UserListId userListId, UserListCapabilities capabilities);

    void delete(UserListId userListId);

    UserListCapabilities get(UserListId userListId);
}
