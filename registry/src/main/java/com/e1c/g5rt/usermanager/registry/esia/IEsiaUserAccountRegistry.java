package com.e1c.g5rt.usermanager.registry.esia;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Inn;
import com.e1c.g5rt.usermanager.domain.common.Snils;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;
import java.util.UUID;

/**
 * Реестр учётных записей из ЕСИА
 */
public interface IEsiaUserAccountRegistry {

    /**
     * Поиск уникального идентификатора пользователя по идентификатору ЕСИА
     * @param esiaId уникальный идентификатор ЕСИА
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceName имя сервиса, от имени которого делается запрос
     * @return уникальный идентификатор пользователя, если пользователь не найден возвращает empty()
     */
    @Nonnull
    Optional<UserId> findByEsiaId(EsiaAccountId esiaId, UserListId userListId, String serviceName);

    /**
     * Поиск учётной записи ЕСИА по коду пользователя
     *
     * @param userListId  уникальный идентификатор пользовательских данных
     * @param userId      уникальный идентификатор пользователя
     * @return учётная запись ЕСИА, если не найдена возвращает empty()
     */
    @Nonnull
    Optional<EsiaAccount> findByUserId(UserId userId, UserListId userListId);

    /**
     * Поиск уникального идентификатора пользователя по номеру телефона,
     * указанного в ЕСИА
     * @param telephone номер телефона
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceId уникальный идентификатор сервиса
     * @return уникальный идентификатор пользователя, если пользователь не найден возвращает empty()
     */
    @Nonnull
    Optional<UserId> findByTelephone(Telephone telephone, UserListId userListId, String serviceId);

    /**
     * Поиск уникального идентификатора пользователя по электронной почте,
     * указанной в ЕСИА
     * @param email адрес электронной почты
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceId уникальный идентификатор сервиса
     * @return уникальный идентификатор пользователя, если пользователь не найден возвращает empty()
     */
    @Nonnull
    Optional<UserId> findByEmail(Email email, UserListId userListId, String serviceId);

    /**
     * Поиск уникального идентификатора пользователя по ИНН, указанному в ЕСИА
     * @param inn ИНН
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceId уникальный идентификатор сервиса
     * @return уникальный идентификатор пользователя, если пользователь не найден возвращает empty()
     */
    @Nonnull
    Optional<UserId> findByInn(Inn inn, UserListId userListId, String serviceId);

    /**
     * Поиск уникального идентификатора пользователя по СНИЛС, указанному в ЕСИА
     * @param snils СНИЛС
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceId уникальный идентификатор сервиса
     * @return уникальный идентификатор пользователя, если пользователь не найден возвращает empty()
     */
    @Nonnull
    Optional<UserId> findBySnils(Snils snils, UserListId userListId, String serviceId);

    /**
     * Регистрация учетной записи ЕСИА
     * @param userId уникальный идентификатор пользователя
     * @param userListId уникальный идентификатор пользовательских данных
     * @param esiaAccountInfo данные из ЕСИА
     * @param accountServiceId уникальный идентификатор сервиса
     */
    void register(UserId userId, UserListId userListId, EsiaAccount esiaAccountInfo, UUID accountServiceId);

    /**
     * Удаление учетной записи ЕСИА
     * @param userId уникальный идентификатор пользователя
     * @param userListId уникальный идентификатор пользовательских данных
     * @param serviceId уникальный идентификатор сервиса
     */
    void delete(UserId userId, UserListId userListId, UUID serviceId);
}
