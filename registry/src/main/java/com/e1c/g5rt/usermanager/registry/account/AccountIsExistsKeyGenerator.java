/*
 * Builds the cache key to evict from the "account" cache when an account is registered, using the
 * four arguments of registerAccount (user id, list id, account, source id). It keeps only the
 * account and list id, so the key matches the one Spring's default key generator builds for
 * isAccountExists(account, listId).
 */
package com.e1c.g5rt.usermanager.registry.account;

import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.util.UUID;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;

/**
 * Генератор ключа кеша проверки наличия аккаунта по аргументам регистрации аккаунта
 */
public final class AccountIsExistsKeyGenerator implements KeyGenerator {

    /** Идентификатор генератора ключей */
    public static final String ACCOUNT_IS_EXISTS_KEY_GEN = "UserManager.AccountIsExistsKeyGenerator";

    @Override
    public Object generate(Object target, Method method, Object... objects) {

        // Guava's checkState throws IllegalStateException unless exactly four arguments arrive, in
        // registerAccount's order.
        Preconditions.checkState(objects.length == 4);

        Preconditions.checkState(objects[0] instanceof UserId);
        Preconditions.checkState(objects[1] instanceof UserListId);
        Preconditions.checkState(objects[2] instanceof Account);
        Preconditions.checkState(objects[3] instanceof UUID);

        // The order is reversed against the call, account before list id, to mirror
        // isAccountExists's parameter order.
        return new SimpleKey(objects[2], objects[1]);
    }
}
