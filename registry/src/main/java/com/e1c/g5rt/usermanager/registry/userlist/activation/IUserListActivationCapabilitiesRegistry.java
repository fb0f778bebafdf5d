/*
 * Contract for reading, creating and deleting the activations attached to a user list, with each
 * operation keyed by the list's ID.
 */
package com.e1c.g5rt.usermanager.registry.userlist.activation;

import com.e1c.g5rt.usermanager.domain.userlist.Activation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;

public interface IUserListActivationCapabilitiesRegistry {

  List<Activation> get(UserListId userListId);

  void create(UserListId userListId, List<Activation> activations);

  void delete(UserListId userListId);

}
