/*
 * Declares storage of ESIA accounts tied to a user, a list and the service that registered them.
 * Lookups by ESIA id, telephone, e-mail, SNILS or INN take the service id as a string and return
 * the owning user, while creation and deletion take it as a UUID.
 */
package com.e1c.g5rt.usermanager.repo.esia;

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
 * Репозиторий учётных записей ЕСИА. Идентификатор сервиса в поиске - текстовая форма UUID.
 */
public interface IEsiaUserAccountRepository {
    Optional<UserId> findByEsiaId(
            EsiaAccountId esiaId,
            UserListId userListId,
            String serviceId);

    /**
     * Takes no service id, so the account returned may come from any service.
     */
    Optional<EsiaAccount> findByUserId(UserId userId, UserListId userListId);

    Optional<UserId> findByEsiaTelephone(
            Telephone telephone,
            UserListId userListId,
            String serviceId);

    Optional<UserId> findByEsiaEmail(Email email, UserListId userListId, String serviceId);

    Optional<UserId> findBySnils(Snils snils, UserListId userListId, String serviceId);

    Optional<UserId> findByInn(Inn inn, UserListId userListId, String serviceId);

    void createEsiaAccount(
            UserListId userListId,
            UserId userId,
            EsiaAccount esiaAccount,
            UUID serviceId);

    void deleteEsiaAccount(UserListId userListId, UserId userId, UUID serviceId);
}
