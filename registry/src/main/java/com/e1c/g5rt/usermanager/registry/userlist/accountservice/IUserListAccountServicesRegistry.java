package com.e1c.g5rt.usermanager.registry.userlist.accountservice;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * Реестр используемых сервисов управления аккаунтами пользователя на списке пользователей
 *
 * <p>Позволяет добавлять эндпоинты сервисов управления аккаунтами для списка пользователей.
 *
 */
public interface IUserListAccountServicesRegistry {

  /**
   * Зарегистрировать используемый сервис управления аккаунтами пользователей
   *
   * @param userListId  ИД списка пользователей
   * @param ast         ИД типа сервиса управления аккаунтами пользователей
   * @param asc         возможности типа сервиса управления аккаунтами на списке
   *
   * @return возможности типа сервиса управления аккаунтами на списке
   */
  AccountServiceCapabilities register(UserListId userListId, UUID ast, AccountServiceCapabilities asc);

  /**
   * Найти возможности сервиса управления аккаунтами заданного типа по ИД списка и его типа
   *
   * @param userListId  ИД списка пользователей
   * @param ast         ИД типа сервиса управления аккаунтами пользователей

   * @return возможности сервиса управления аккаунтами пользователей
   */
  Optional<AccountServiceCapabilities> find(UserListId userListId, UUID ast);

  /**
   * Найти ИД типа сервиса управления аккаунтами, используемого в списке пользователей
   *
   * @param userListId ИД списка
   * @param type       Тип сервиса управления аккаунтами
   *
   * @return ИД типа сервиса управления аккаунтами
   */
  @Nonnull
  Optional<UUID> findId(UserListId userListId, AccountServiceType type);

  /**
   * Найти все возможности сервисов управления аккаунтами, используемыми в списке пользователей
   *
   * @param userListId ИД списка пользователей
   *
   * @return множество возможностей сервисов управления аккаунтами
   */
  Set<AccountServiceCapabilities> findAll(UserListId userListId);

  /**
   * Удалить возможности сервиса управления аккаунтами на списке пользователей по ИД списка и ИД типа ацк
   *
   * @param userListId ИД списка пользователей
   * @param astId      ИД типа ацк
   */
  void delete(UserListId userListId, UUID astId);

  /**
   * Deletes the capabilities of every account service type on the user list. The implementation
   * evicts the account service types, account, users and user-lists caches for all lists, not only
   * this one.
   */
  void deleteAll(UserListId userListId);

  /**
   * Обновить возможности сервиса управления аккаунтами пользователей
   *
   * @param userListId  ИД списка пользователей
   * @param ast         ИД типа сервиса управления аккаунтами пользователей
   * @param asc         возможности типа сервиса управления аккаунтами на списке
   *
   * @return обновленные возможности типа сервиса управления аккаунтами на списке
   */
  AccountServiceCapabilities update(UserListId userListId, UUID ast, AccountServiceCapabilities asc);

}
