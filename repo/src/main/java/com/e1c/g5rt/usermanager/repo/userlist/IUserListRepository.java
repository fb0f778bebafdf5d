/*
 * Declares storage of user lists: one list by id as an Optional, several by ids, by name or all as
 * a List, plus create, update and delete keyed by each list's UserListId.
 */
package com.e1c.g5rt.usermanager.repo.userlist;

import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * Репозиторий листов пользователей.
 */
public interface IUserListRepository {
    Optional<UserList> findUserListById(UserListId userListId);

    List<UserList> findByIds(List<UserListId> ids);

    List<UserList> findUserListsByName(String userListName);

    List<UserList> findAll();

    void createUserList(UserList userList);

    void updateUserList(UserList userList);

    void deleteUserList(UserListId userListId);
}
