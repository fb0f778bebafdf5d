/*
 * Registry of ESIA accounts that hands every call straight to the injected repository and adds
 * cache eviction on writes. The lookups by ESIA id, telephone, email, SNILS or INN resolve a user
 * id within one user list for a given service, and the lookup by user id returns the stored ESIA
 * account; none of the lookups is cached here. Register and delete first change the repository and
 * then evict the matching "users" cache entry, keyed by the UserManager.Arguments01KeyGenerator
 * bean.
 */
package com.e1c.g5rt.usermanager.registry.esia;

import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccountId;
import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Inn;
import com.e1c.g5rt.usermanager.domain.common.Snils;
import com.e1c.g5rt.usermanager.domain.common.Telephone;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.esia.IEsiaUserAccountRepository;

import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

/**
 * Реализация реестра учётных записей ЕСИА
 */
@Component("UserManager.EsiaUserAccountRegistry")
class EsiaUserAccountRegistry implements IEsiaUserAccountRegistry {

    /**
     * Injected by field, so a registry created with plain new has this field null and fails on the
     * first call.
     */
    @Autowired
    private IEsiaUserAccountRepository esiaAccountRepository;

    @Override
    public Optional<UserId> findByEsiaId(EsiaAccountId esiaId, UserListId userListId, String serviceId) {
        return esiaAccountRepository.findByEsiaId(esiaId, userListId, serviceId);
    }

    @Override
    public Optional<EsiaAccount> findByUserId(UserId userId, UserListId userListId) {
        return esiaAccountRepository.findByUserId(userId, userListId);
    }

    /**
     * The telephone lookup goes to the repository's ESIA-telephone query; the lookups take the
     * service as a String, while register and delete take it as a UUID.
     */
    @Override
    public Optional<UserId> findByTelephone(Telephone telephone, UserListId userListId, String serviceId) {
        return esiaAccountRepository.findByEsiaTelephone(telephone, userListId, serviceId);
    }

    @Override
    public Optional<UserId> findByEmail(Email email, UserListId userListId, String serviceId) {
        return esiaAccountRepository.findByEsiaEmail(email, userListId, serviceId);
    }

    @Override
    public Optional<UserId> findBySnils(Snils snils, UserListId userListId, String serviceId) {
        return esiaAccountRepository.findBySnils(snils, userListId, serviceId);
    }

    @Override
    public Optional<UserId> findByInn(Inn inn, UserListId userListId, String serviceId) {
        return esiaAccountRepository.findByInn(inn, userListId, serviceId);
    }

    /**
     * Eviction runs after the repository call returns, so a failed insert leaves the "users" cache
     * as it was; note that the repository takes the list id before the user id.
     */
    @Override
    @Caching(evict = {@CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")})
    public void register(UserId userId, UserListId userListId, EsiaAccount esiaAccount, UUID accountServiceId) {
        esiaAccountRepository.createEsiaAccount(userListId, userId, esiaAccount, accountServiceId);
    }

    @Override
    @Caching(evict = {@CacheEvict(value = "users", keyGenerator = "UserManager.Arguments01KeyGenerator")})
    public void delete(UserId userId, UserListId userListId, UUID serviceId) {
        esiaAccountRepository.deleteEsiaAccount(userListId, userId, serviceId);
    }
}
