/*
 * Builds Spring cache keys for methods whose single argument is a User, pairing the user's id with
 * the id of its list. This matches the default key that findById(userId, listId) is cached under,
 * so an update or delete can evict that entry.
 */
package com.e1c.g5rt.usermanager.registry.user;

import com.e1c.g5rt.usermanager.domain.user.User;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;

/**
 * Генерация ключа по id пользователя. Используется для {@code CacheManager'a}.
 */
public final class UserIdKeyGenerator
        implements KeyGenerator
{
    /**
     * Bean name that the keyGenerator attributes in UserRegistry use to refer to this generator;
     * Spring resolves keyGenerator as a bean name.
     */
    public static final String USER_ID_KEY_GEN = "UserManager.UserIdKeyGenerator";


    @Override
    public Object generate(final Object target, final Method method, final Object... params) {
        // Throws IllegalStateException if the annotated method has more or fewer than one
        // argument, or if that argument is not a User.
        Preconditions.checkState(params.length == 1);
        Preconditions.checkState(params[0] instanceof User);
        final User user = (User) params[0];

        // The arguments follow the order (userId, listId) of findById, because SimpleKey equality
        // compares its elements in order.
        return new SimpleKey(user.userId(), user.userList().userListId());
    }
}
