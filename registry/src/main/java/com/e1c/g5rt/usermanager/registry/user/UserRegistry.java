/*
 * Serves user lookups and writes on top of the user repository. Each lookup passes the
 * repository's UserPresentation through bindEverything. That resolves the full user list, builds a
 * User and attaches its local, external and ESIA accounts, access tokens and second-factor
 * settings from the other registries. Writes send back a presentation built from the User, then
 * clear the raw password on the returned object. Spring cache annotations keep findById results in
 * "users" under (userId, listId). Update and delete evict those entries and related caches through
 * UserIdKeyGenerator, or by clearing whole caches.
 */
package com.e1c.g5rt.usermanager.registry.user;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accesstoken.ClientId;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.device.DeviceId;
import com.e1c.g5rt.usermanager.domain.localaccount.Login;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.accesstoken.IAccessTokenRegistry;
import com.e1c.g5rt.usermanager.registry.account.IAccountRegistry;
import com.e1c.g5rt.usermanager.registry.esia.IEsiaUserAccountRegistry;
import com.e1c.g5rt.usermanager.registry.localaccount.ILocalAccountRegistry;
import com.e1c.g5rt.usermanager.registry.secondfactor.ISecondFactorAuthenticationRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;
import com.e1c.g5rt.usermanager.repo.user.IUserRepository;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

/**
 * Реализация реестра учетных записей пользователей.
 * Фасад для {@linkplain IUserRepository}.
 * <p>
 * Кеширует результат поиска объекта {@linkplain User} по id.
 */
@Service("UserManager.UserRegistry")
class UserRegistry
        implements IUserRegistry
{
    /** Клиент для работы с {@linkplain IUserRepository}. */
    @Autowired
    private IUserRepository userRepository;

    /** Реестр листов пользователей. */
    @Autowired
    private IUserListRegistry userListRegistry;

    /** Реестр локальных учетных записей {@linkplain LocalAccount}. */
    @Autowired
    private ILocalAccountRegistry localAccountRegistry;

    /** Реестр учетных записей {@linkplain Account}. */
    @Autowired
    private IAccountRegistry accountRegistry;

    /** Регистр токенов клиента {@linkplain IAccessTokenRegistry}. */
    @Autowired
    private IAccessTokenRegistry accessTokenRegistry;

    /** Реестр аккаунтов ЕСИА {@linkplain IEsiaUserAccountRegistry}. */
    @Autowired
    private IEsiaUserAccountRegistry esiaAccountRegistry;

    /** Реестр двухфакторных аутентификаций. */
    @Autowired
    private ISecondFactorAuthenticationRegistry secondFactorAuthenticationRegistry;


    /**
     * Cached under the default key (userId, listId). With Spring's Optional support, #result is
     * the unwrapped User, so an empty lookup is not cached and a user registered later is still
     * found.
     */
    @Override
    @Cacheable(value = "users", unless = "#result == null")
    @Nonnull
    public Optional<User> findById(final UserId userId, final UserListId listId) {
        return userRepository.findById(userId, listId)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByName(final String name, final UserListId listId) {
        // Not cached, so every name lookup reaches the repository and runs all the binding queries
        // in bindEverything.
        return userRepository.findByName(name, listId)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByLogin(final Login login, final List<UserListId> userLists) {
        // The list-scoped lookups all follow the same pattern: the repository does the search and
        // restricts it to the given lists, and a hit is then enriched with several further
        // registry queries.
        return userRepository.findByLogin(login, userLists)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByTelephone(final Telephone telephone, final List<UserListId> userLists) {
        return userRepository.findByTelephone(telephone, userLists)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByEmail(final Email email, final List<UserListId> userLists) {
        return userRepository.findByEmail(email, userLists)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByDevice(final DeviceId device, final List<UserListId> userLists) {
        return userRepository.findByDevice(device, userLists)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByAccount(final Account account, final List<UserListId> userLists) {
        return userRepository.findByAccount(account, userLists)
                .map(bindEverything());
    }

    @Override
    @Nonnull
    public Optional<User> findByAccessToken(final ClientId clientId, final List<UserListId> userLists) {
        return userRepository.findByAccessToken(clientId, userLists)
                .map(bindEverything());
    }

    @Override
    public List<User> findUsersInUserList(final UserListId userListId) {
        // bindEverything runs once per user, so each user costs its own set of registry queries.
        // An empty repository result gives an empty list.
        return userRepository.findUsersInUserList(userListId).stream()
                .map(bindEverything())
                .collect(Collectors.toList());
    }

    @Override
    public List<User> findAll() {
        return userRepository.findAll().stream()
                .map(bindEverything())
                .collect(Collectors.toList());
    }

    @Override
    public User register(final User user) {
        // Only the five presentation fields are written. Accounts, tokens and second-factor
        // settings held on the User are not stored by this call.
        userRepository.createUser(presentationFromUser(user));
        // The password is cleared after the write and on the same instance, so the caller's User
        // also loses its raw password.
        return clearRawPasswordIfNeeded(user);
    }

    /**
     * Evicts the "users" entry keyed (userId, listId) so the next findById reloads the user.
     * Spring evicts after a successful call by default, so if updateUser throws, nothing is
     * evicted.
     */
    @Override
    @CacheEvict(
        value = "users",
        keyGenerator = UserIdKeyGenerator.USER_ID_KEY_GEN)
    public User update(final User user) {
        userRepository.updateUser(presentationFromUser(user));
        return clearRawPasswordIfNeeded(user);
    }

    /**
     * The per-user caches are evicted by the same (userId, listId) key. "account" is cleared
     * entirely, because no key for it is derived from the user here.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(
            value = "users",
            keyGenerator = UserIdKeyGenerator.USER_ID_KEY_GEN),

        @CacheEvict(
            value = "local-account",
            keyGenerator = UserIdKeyGenerator.USER_ID_KEY_GEN),

        @CacheEvict(
            value = "local-account-devices",
            keyGenerator = UserIdKeyGenerator.USER_ID_KEY_GEN),

        @CacheEvict(
            value = "account",
            allEntries = true),

        @CacheEvict(
            value = "access-tokens",
            keyGenerator = UserIdKeyGenerator.USER_ID_KEY_GEN)
    })
    public void delete(final User user) {
        // Only the user id and list id are passed on; the rest of the User object is not
        // consulted.
        userRepository.deleteUser(user.userId(), user.userList().userListId());
    }

    /**
     * The keys of the users in the deleted list are not known here, so all five caches are cleared
     * completely.
     */
    @Override
    @Caching(evict = {
        @CacheEvict(
            value = "users",
            allEntries = true),

        @CacheEvict(
            value = "local-account",
            allEntries = true),

        @CacheEvict(
            value = "local-account-devices",
            allEntries = true),

        @CacheEvict(
            value = "account",
            allEntries = true),

        @CacheEvict(
            value = "access-tokens",
            allEntries = true)
    })
    public void deleteUsersInList(final UserListId userListId) {
        userRepository.deleteUsersInList(userListId);
    }

    /**
     * Функция-мапер, присваивающая {@linkplain User} лист пользователей, аккаунты, токены клиента
     * и настройки двухфакторной аутентификации.
     *
     * @return
     *      функция-мапер.
     */
    private Function<UserPresentation, User> bindEverything() {
        // The order is forced by the types. mapUserList works on the presentation, and mapAccounts
        // turns it into the User that mapAccessTokens and mapSecondFactorAuthentication take as
        // input. Each later step reads the list id from the list resolved in the first step.
        return mapUserList()
                .andThen(mapAccounts())
                .andThen(mapAccessTokens())
                .andThen(mapSecondFactorAuthentication());
    }

    /**
     * Функция-мапер, присваивающая {@linkplain UserPresentation} его {@linkplain UserList}.
     *
     * @return
     *      функция-мапер.
     */
    private Function<UserPresentation, UserPresentation> mapUserList() {
        return user -> {
            // Only the id of the repository's list is used; the list is replaced by the fully
            // bound object from the list registry, which may come from the "user-lists" cache.
            final UserListId listId = user.userList().userListId();
            // orElseThrow throws NoSuchElementException when the list is not found. A user whose
            // list is missing makes the whole lookup fail rather than return empty.
            return UserPresentation.create(user.id(),
                    userListRegistry.findUserListById(listId).orElseThrow(),
                    user.presentation(),
                    user.claims(),
                    user.binaryDataKey());
        };
    }

    /**
     * Функция-мапер, присваивающая {@linkplain User} его аккаунты аутентфикации.
     *
     * @return
     *      функция-мапер.
     */
    private Function<UserPresentation, User> mapAccounts() {
        return userPresentation -> {
            final UserListId listId = userPresentation.userList().userListId();
            final UserId userId = userPresentation.id();

            // The local and ESIA accounts are attached only when present. Every account returned
            // by accountRegistry is registered.
            final User user = User.create(userPresentation);

            localAccountRegistry.findAccountById(userId, listId)
                    .ifPresent(user::registerLocalAccount);

            accountRegistry.findAccounts(userId, listId)
                    .forEach(user::registerAccount);

            esiaAccountRegistry.findByUserId(userId, listId)
                    .ifPresent(user::registerEsiaAccount);

            return user;
        };
    }

    /**
     * Функция-мапер, присваивающая {@linkplain User} настройки двухфакторной аутентификации.
     *
     * @return
     *      функция-мапер.
     */
    private Function<User, User> mapSecondFactorAuthentication() {
        return user -> {
            final UserListId listId = user.userList().userListId();
            final UserId userId = user.userId();

            // With no stored record, the User keeps the settings User.create gave it. Otherwise
            // the two values are copied into the existing settings object rather than replacing
            // it.
            secondFactorAuthenticationRegistry.find(userId, listId)
                    .ifPresent(sfa -> {
                        user.secondFactorAuthentication().setUseAlways(sfa.isUseAlways());
                        user.secondFactorAuthentication().setPriorityList(sfa.priorityList());
                    });

            return user;
        };
    }

    /**
     * Функция-мапер, присваивающая {@linkplain User} его токены клиента.
     *
     * @return
     *      функция-мапер.
     */
    private Function<User, User> mapAccessTokens() {
        return user -> {
            final UserListId listId = user.userList().userListId();
            final UserId userId = user.userId();

            // Each access token found for (userId, listId) is registered on the user. If none are
            // found, the user is left unchanged.
            accessTokenRegistry.findUserAccessTokens(userId, listId)
                    .forEach(user::registerAccessToken);

            return user;
        };
    }

    /**
     * Вспомогательный метод, удаляющий сырой пароль аутентификации методом логин/пароль.
     */
    private static User clearRawPasswordIfNeeded(final User user) {
        // A user without a local account, or whose local account has no password authentication,
        // is returned unchanged.
        if (user.localAccount() != null &&
            user.localAccount().passwordAuthentication() != null) {
            user.localAccount().passwordAuthentication().setPasswordRaw(null);
        }

        return user;
    }

    /**
     * Вспомогательный метод, создающий {@linkplain UserPresentation} из {@linkplain User}.
     */
    private static UserPresentation presentationFromUser(final User user) {
        // This is the inverse of what the repository stores: id, list, presentation, claims and
        // binary data key, and nothing else.
        return UserPresentation.create(
                user.userId(),
                user.userList(),
                user.presentation(),
                user.claims(),
                user.binaryDataKey());
    }
}
