/*
 * Declares storage of user presentations, each identified by a user id within a user list. The
 * by-id and by-name lookups take one list, while the lookups by login, telephone, e-mail, device,
 * account and access-token client search several lists. Single-user lookups return an Optional.
 * Users can be created, updated, and deleted either one at a time or a whole list at once.
 */
package com.e1c.g5rt.usermanager.repo.user;

import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * Репозиторий пользователей.
 */
public interface IUserRepository {
    Optional<UserPresentation> findById(UserId userId, UserListId userListId);

    Optional<UserPresentation> findByName(String name, UserListId userListId);

    Optional<UserPresentation> findByLogin(Login login, List<UserListId> userLists);

    Optional<UserPresentation> findByTelephone(Telephone telephone, List<UserListId> userLists);

    Optional<UserPresentation> findByEmail(Email email, List<UserListId> userLists);

    Optional<UserPresentation> findByDevice(DeviceId device, List<UserListId> userLists);

    Optional<UserPresentation> findByAccount(Account account, List<UserListId> userLists);

    Optional<UserPresentation> findByAccessToken(ClientId clientId, List<UserListId> userLists);

    List<UserPresentation> findUsersInUserList(UserListId userListId);

    List<UserPresentation> findAll();

    void createUser(UserPresentation user);

    void updateUser(UserPresentation user);

    void deleteUser(UserId userId, UserListId userListId);

    void deleteUsersInList(UserListId userListId);
}
