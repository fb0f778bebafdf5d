/*
 * Declares storage of account-service capabilities per user list, each under a UUID key named ast;
 * findId works the other way, from an AccountServiceType to the key of a matching service.
 */
package com.e1c.g5rt.usermanager.repo.userlist.accountservice;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * Репозиторий сервисов управления аккаунтами листов пользователей.
 */
public interface IUserListAccountServicesRepository {
    void register(UserListId userListId, UUID ast, AccountServiceCapabilities asc);

    Optional<AccountServiceCapabilities> find(UserListId userListId, UUID ast);

    Optional<UUID> findId(UserListId userListId, AccountServiceType type);

    /**
     * The result is a Set, so capabilities equal to each other appear once.
     */
    Set<AccountServiceCapabilities> findAll(UserListId userListId);

    void delete(UserListId userListId, UUID ast);

    void deleteAll(UserListId userListId);

    void update(UserListId userListId, UUID ast, AccountServiceCapabilities asc);
}
