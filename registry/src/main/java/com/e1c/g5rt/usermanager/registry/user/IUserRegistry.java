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
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * <p>
 * Реестр учетных записей пользователей.
 * </p>
 * Обеспечивает доступ к {@linkplain User} пользователей, их {@linkplain UserList} и связанным локальным
 * и внешним аккаунтам аутентификации.
 */
public interface IUserRegistry
{
    /**
     * Найти учетную запись пользователя по id.
     *
     * @param userId
     *      id учетной записи пользователя.
     * @param userListId
     *      id листа пользователей, в котором находится учетная запись.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findById(UserId userId, UserListId userListId);

    /**
     * Найти учетную запись пользователя по имени.
     *
     * @param name
     *      имя учетной записи пользователя.
     * @param userListId
     *      id листа пользователей, в котором находится учетная запись.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByName(String name, UserListId userListId);

    /**
     * Найти учетную запись пользователя по логину.
     *
     * @param login
     *      логин пользователя.
     * @param userLists
     *      список листов пользователя, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByLogin(Login login, List<UserListId> userLists);

    /**
     * Найти учетную запись пользователя по телефонному номеру.
     *
     * @param telephone
     *      телефонный номер.
     * @param userLists
     *      список листов пользователей, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByTelephone(Telephone telephone, List<UserListId> userLists);

    /**
     * Найти учетную запись пользователя по адресу эл. почты.
     *
     * @param email
     *      адрес эл. почты.
     * @param userLists
     *      список листов пользователей, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByEmail(Email email, List<UserListId> userLists);

    /**
     * Найти учетную запись пользователей по идентфикатору устройства, с которого
     * производился вход в систему.
     *
     * @param device
     *      опознавательный знак устройства.
     * @param userLists
     *      список листов пользователей, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByDevice(DeviceId device, List<UserListId> userLists);

    /**
     * Найти учетную запись пользователя по аккаунту.
     *
     * @param account
     *      аккаунт.
     * @param userLists
     *      список листов пользователей, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByAccount(Account account, List<UserListId> userLists);

    /**
     * Найти учетную запись пользователя по идентификатору клиента.
     *
     * @param clientId
     *      id Client'a.
     * @param userLists
     *      список листов пользователей, в которых необходимо производить поиск.
     * @return
     *      объект {@linkplain User},
     *      пустой {@code Optional} если учетная запись найдена не была.
     */
    @Nonnull
    Optional<User> findByAccessToken(ClientId clientId, List<UserListId> userLists);

    /**
     * Возвращает полный список всех пользователей из заданного листа пользователей.
     *
     * @param userListId
     *      id листа пользователей.
     * @return
     *      список пользователей {@linkplain User}. Если пользователи
     *      не найдены, метод возвращает пустой список.
     */
    List<User> findUsersInUserList(UserListId userListId);

    /**
     * Возвращает полный список всех пользователей всех зарегистрированных листов
     * пользователей.
     *
     * @return
     *      список пользователей {@linkplain User}. Если пользователи
     *      не найдены, метод возвращает пустой список.
     */
    List<User> findAll();

    /**
     * Зарегистрировать нового пользователя.
     *
     * @param user
     *      учетная запись пользователя.
     * @return
     *      учетная запись пользователя {@linkplain User}.
     */
    User register(User user);

    /**
     * Обновить данные учетной записи пользователя.
     *
     * @param user
     *      учетная запись пользователя.
     * @return
     *      учетная запись пользователя {@linkplain User}.
     */
    User update(User user);

    /**
     * Удалить учетную запись пользователя.
     *
     * @param user
     *      учетная запись пользователя.
     */
    void delete(User user);

    /**
     * Удаляет всех пользователей из заданного листа пользователей.
     *
     * @param userListId
     *      id листа пользователей.
     */
    void deleteUsersInList(UserListId userListId);
}
