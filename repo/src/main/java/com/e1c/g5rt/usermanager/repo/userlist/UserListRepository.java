/*
 * Holds user lists in creation order and passes each through UserList.copyOf when it is stored and
 * when it is returned. The three list queries share the private find, which runs its predicate and
 * copies while holding the repository's lock, so all access to the map happens under that lock.
 */
package com.e1c.g5rt.usermanager.repo.userlist;

import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * Листы пользователей в памяти.
 */
@Repository("UserManager.UserListRepository")
class UserListRepository implements IUserListRepository {

    /**
     * LinkedHashMap keeps the order in which ids were first put, and every query result follows
     * it.
     */
    private final Map<UserListId, UserList> userLists = new LinkedHashMap<>();

    @Override
    public synchronized Optional<UserList> findUserListById(final UserListId userListId) {
        return Optional.ofNullable(userLists.get(userListId)).map(UserList::copyOf);
    }

    @Override
    public List<UserList> findByIds(final List<UserListId> ids) {
        // Results follow stored order, not the order of ids; unknown ids are skipped, and a
        // repeated id still yields its list once.
        return find(userList -> ids.contains(userList.userListId()));
    }

    @Override
    public List<UserList> findUserListsByName(final String userListName) {
        return find(userList -> userList.name().equals(userListName));
    }

    @Override
    public List<UserList> findAll() {
        return find(userList -> true);
    }

    @Override
    public synchronized void createUserList(final UserList userList) {
        // Creating with an id already present replaces the stored list but keeps its original
        // position.
        userLists.put(userList.userListId(), UserList.copyOf(userList));
    }

    @Override
    public synchronized void updateUserList(final UserList userList) {
        // Map.replace does nothing when no list has this id, so an update never creates a list.
        userLists.replace(userList.userListId(), UserList.copyOf(userList));
    }

    @Override
    public synchronized void deleteUserList(final UserListId userListId) {
        userLists.remove(userListId);
    }

    private synchronized List<UserList> find(final Predicate<UserList> predicate) {
        return userLists.values().stream()
                .filter(predicate)
                .map(UserList::copyOf)
                .collect(Collectors.toList());
    }
}
