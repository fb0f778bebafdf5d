/*
 * Builds Spring cache keys for methods whose single argument is a UserList. It returns the bare
 * list id, which equals the default key Spring uses for a single-argument method such as
 * findUserListById(userListId).
 */
package com.e1c.g5rt.usermanager.registry.userlist;

import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;

/**
 * Генерация ключа по id листа. Используется для {@code CacheManager'a}.
 */
public final class UserListIdKeyGenerator
    implements KeyGenerator
{
    /**
     * Bean name that the keyGenerator attributes in UserListRegistry use to refer to this
     * generator.
     */
    public static final String LIST_ID_KEY_GEN = "UserManager.UserListIdKeyGenerator";


    @Override
    public Object generate(final Object target, final Method method, final Object... params) {
        // Throws IllegalStateException unless there is exactly one argument and it is a UserList.
        Preconditions.checkState(params.length == 1);
        Preconditions.checkState(params[0] instanceof UserList);
        // The id is returned without a SimpleKey wrapper so that it matches the key cached for
        // findUserListById.
        return ((UserList) params[0]).userListId();
    }
}
