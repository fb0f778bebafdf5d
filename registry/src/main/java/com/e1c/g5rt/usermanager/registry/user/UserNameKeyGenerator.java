/*
 * Builds Spring cache keys for methods whose single argument is a User, from the user's
 * presentation and the id of its list.
 */
package com.e1c.g5rt.usermanager.registry.user;

import com.e1c.g5rt.usermanager.domain.user.User;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;

/**
 * Генерация ключа по имени пользователя и id листа. Используется для {@code CacheManager'a}.
 */
public final class UserNameKeyGenerator
        implements KeyGenerator
{
    @Override
    public Object generate(final Object target, final Method method, final Object... params) {
        // Like the id-based generator, this requires exactly one User argument and otherwise
        // throws IllegalStateException.
        Preconditions.checkState(params.length == 1);
        Preconditions.checkState(params[0] instanceof User);
        final User user = (User) params[0];

        // The arguments follow the order of findByName(name, listId), with the name first and the
        // list second.
        return new SimpleKey(user.presentation(), user.userList().userListId());
    }
}
