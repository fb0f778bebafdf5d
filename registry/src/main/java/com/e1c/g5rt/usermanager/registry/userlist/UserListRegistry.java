/*
 * Loads user lists from the repository and enriches each with its capabilities and account service
 * capabilities from two other registries, using the same two mappers in every lookup.
 * findUserListById caches the enriched list in "user-lists" under the list id. Update and delete
 * evict that entry and clear the whole "users" cache, because cached Users hold their bound list
 * object. Registration stores the list as given and returns the same object.
 */
package com.e1c.g5rt.usermanager.registry.userlist;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.userlist.accountservice.IUserListAccountServicesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.capabilities.IUserListCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.repo.userlist.IUserListRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

/**
 * Регистр листов пользователей Gate5.
 */
@Component("UserManager.UserListRegistry")
class UserListRegistry
    implements IUserListRegistry
{
    /** Репозиторий листов пользователей Gate5. */
    @Autowired
    private IUserListRepository userListRepository;

    /** Реестр провайдеров аутентификации пользователей листа. */
    @Autowired
    private IUserListAccountServicesRegistry userListAccountServicesRegistry;

    /** Реестр интерфейсов листа пользователей. */
    @Autowired
    private IUserListCapabilitiesRegistry capabilitiesRegistry;


    @Override
    @Cacheable(value = "user-lists", unless = "#result == null")
    @Nonnull
    public Optional<UserList> findUserListById(final UserListId userListId) {
        // A null id fails here before the repository or the cache key is used.
        G5Preconditions.checkArgumentNotNull(userListId);

        // Capabilities are bound first and account service types second. The enriched list, not
        // the raw repository object, is what gets cached.
        return userListRepository.findUserListById(userListId)
                .map(bindCapabilities())
                .map(bindAccountTypes());
    }

    @Override
    @Nonnull
    public List<UserList> findByIds(final List<UserListId> ids) {
        // Unlike the other lookups, ids are not null-checked here and are passed straight to the
        // repository.
        return userListRepository.findByIds(ids)
                .stream()
                .map(bindCapabilities())
                .map(bindAccountTypes())
                .collect(Collectors.toList());
    }

    @Override
    @Nonnull
    public List<UserList> findUserListsByName(final String userListName) {
        G5Preconditions.checkArgumentNotNull(userListName);

        return userListRepository.findUserListsByName(userListName)
                .stream()
                .map(bindCapabilities())
                .map(bindAccountTypes())
                .collect(Collectors.toList());
    }

    @Override
    @Nonnull
    public List<UserList> findAll() {
        return userListRepository.findAll()
                .stream()
                .map(bindCapabilities())
                .map(bindAccountTypes())
                .collect(Collectors.toList());
    }

    @Override
    public UserList register(final UserList userList) {
        G5Preconditions.checkArgumentNotNull(userList);

        // No cache is evicted on registration. An earlier empty lookup was never cached, because
        // the unless condition skips empty results.
        userListRepository.createUserList(userList);
        return userList;
    }

    /**
     * All of "users" is cleared, because every cached User carries the list object that this
     * update may change.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(
            value = "users",
            allEntries = true),

        @CacheEvict(
            value = "user-lists",
            keyGenerator = UserListIdKeyGenerator.LIST_ID_KEY_GEN)
    })
    public UserList update(final UserList userList) {
        G5Preconditions.checkArgumentNotNull(userList);

        userListRepository.updateUserList(userList);
        return userList;
    }

    @Override
    @Caching(evict = {
        @CacheEvict(
            value = "user-lists",
            keyGenerator = UserListIdKeyGenerator.LIST_ID_KEY_GEN),

        @CacheEvict(
            value = "users",
            allEntries = true),

        @CacheEvict(
            value = "user-list-account-service-types",
            allEntries = true),

        @CacheEvict(
            value = "user-list-password-policy",
            keyGenerator = UserListIdKeyGenerator.LIST_ID_KEY_GEN),

        @CacheEvict(
            value = "user-list-capabilities",
            keyGenerator = UserListIdKeyGenerator.LIST_ID_KEY_GEN),

        @CacheEvict(
            value = "user-list-activation-capabilities",
            keyGenerator = UserListIdKeyGenerator.LIST_ID_KEY_GEN)
    })
    public void delete(final UserList userList) {
        // A null list fails before any eviction, because Spring evicts only after the method
        // returns.
        G5Preconditions.checkArgumentNotNull(userList);

        userListRepository.deleteUserList(userList.userListId());
    }

    /**
     * Функция-мапер, биндящая для {@linkplain UserList} его интерфейсы.
     * @return
     *      функция-мапер.
     */
    private Function<UserList, UserList> bindCapabilities() {
        // withCapabilities returns the list used for the rest of the mapping, so later steps work
        // on that result.
        return userList -> userList.withCapabilities(capabilitiesRegistry.get(userList.userListId()));
    }

    /**
     * Функция-мапер, добавляющая листу пользователей те {@linkplain AccountServiceCapabilities},
     * которые еще не добавлены.
     * @return
     *      функция-мапер.
     */
    private Function<UserList, UserList> bindAccountTypes() {
        return userList -> {
            // The list is changed in place. A capability already on the list for an account
            // service type is kept, and only types it lacks are added. For example, a list holding
            // X, with the registry returning X' of the same type and Y, ends up with X and Y.
            userListAccountServicesRegistry.findAll(userList.userListId())
                    .forEach(asc -> {
                        if (userList.accountServiceCapabilities(asc.accountServiceType()) == null) {
                            userList.registerAccountServiceCapability(asc);
                        }
                    });

            return userList;
        };
    }
}
