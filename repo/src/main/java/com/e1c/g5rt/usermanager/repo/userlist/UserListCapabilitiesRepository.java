/*
 * Keeps each user list's capabilities in a ConcurrentHashMap, storing and returning the caller's
 * object itself rather than a copy.
 */
package com.e1c.g5rt.usermanager.repo.userlist;

import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Repository;

/**
 * Возможности листов пользователей в памяти. Лист без записи получает пустые возможности.
 */
@Repository("UserManager.UserListCapabilitiesRepository")
class UserListCapabilitiesRepository implements IUserListCapabilitiesRepository {

    private final Map<UserListId, UserListCapabilities> capabilities = new ConcurrentHashMap<>();

    @Override
    public void register(final UserListId userListId, final UserListCapabilities capabilities) {
        // Replaces any earlier capabilities of the same list; ConcurrentHashMap throws
        // NullPointerException for a null id or value.
        this.capabilities.put(userListId, capabilities);
    }

    @Override
    public void delete(final UserListId userListId) {
        capabilities.remove(userListId);
    }

    @Override
    public UserListCapabilities get(final UserListId userListId) {
        // A list with no entry gets a new object from UserListCapabilities.builder(null).build();
        // getOrDefault evaluates that argument first, so one is built on every call.
        return capabilities.getOrDefault(userListId, UserListCapabilities.builder(null).build());
    }
}
