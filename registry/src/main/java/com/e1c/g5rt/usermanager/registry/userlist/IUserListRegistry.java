package com.e1c.g5rt.usermanager.registry.userlist;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.List;
import java.util.Optional;

/**
 * <p>
 * Реестр листов пользователей.
 * </p>
 */
public interface IUserListRegistry
{
    /**
     * Найти лист пользователей по его идентификатору.
     *
     * @param userListId
     *      идентификатор листа пользователей.
     * @return
     *      объект {@linkplain UserList},
     *      пустой {@code Optional} если лист пользователей найден не был.
     */
    @Nonnull
    Optional<UserList> findUserListById(UserListId userListId);

    /**
     * Найти списим листов пользователей по списку их идентификаторов.
     *
     * @param ids
     *      идентификаторы листов пользователей.
     * @return
     *      список объектов {@linkplain UserList}, соответствующих искомым идентфикаторам.
     *      Если результат запроса не дал ни одного {@linkplain UserList}'a - метод вернет пустой список.
     */
    @Nonnull
    List<UserList> findByIds(List<UserListId> ids);

    /**
     * Найти список листов пользователей по краткому наименованию.
     *
     * @param userListName
     *      краткое наименование листов пользователей.
     * @return
     *      список объектов {@linkplain UserList} с заданным именем.
     *      Если результат запроса не дал ни одного {@linkplain UserList}'a - метод вернет пустой список.
     */
    @Nonnull
    List<UserList> findUserListsByName(String userListName);

    /**
     * Найти все листы пользователей.
     *
     * @return
     *      список всех листов пользователей.
     */
    @Nonnull
    List<UserList> findAll();

    /**
     * Зарегистрировать новый лист пользователей.
     *
     * @param userList
     *      лист пользователей.
     * @return
     *      лист пользователей {@linkplain UserList}.
     */
    UserList register(UserList userList);

    /**
     * Обновить данные листа пользователей.
     *
     * @param userList
     *      лист пользователей.
     * @return
     *      лист пользователей {@linkplain UserList}.
     */
    UserList update(UserList userList);

    /**
     * Удалить лист пользователей.
     *
     * @param userList
     *      лист пользователей.
     */
    void delete(UserList userList);
}
