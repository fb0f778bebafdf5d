/*
 * Contract for registering, reading and deleting the capabilities of a user list identified by its
 * ID.
 */
package com.e1c.g5rt.usermanager.registry.userlist.capabilities;

import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

public interface IUserListCapabilitiesRegistry {

  UserListCapabilities register(UserListId userListId, UserListCapabilities capabilities);

  void delete(UserListId userListId);

  UserListCapabilities get(UserListId userListId);

}
