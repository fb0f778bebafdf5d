/*
 * Builds one Spring context by scanning the com.e1c.g5rt.usermanager package, and provides helpers
 * that register a fresh list and build a user with random ids. CONTEXT is static, so every test
 * class in the JVM shares its caches and in-memory stores; tests therefore rely on new random ids
 * rather than on an empty store.
 */
package com.e1c.g5rt.usermanager.registry;

import com.e1c.g5rt.usermanager.domain.user.Claims;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.userlist.IUserListRegistry;

import java.util.UUID;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Общий контекст тестов: реестры и репозитории в памяти, как их собирает приложение. Каждый тест
 * работает со своими листами и пользователями.
 */
abstract class RegistryContext {

    static final AnnotationConfigApplicationContext CONTEXT =
            new AnnotationConfigApplicationContext("com.e1c.g5rt.usermanager");

    static <T> T bean(final Class<T> type) {
        return CONTEXT.getBean(type);
    }

    /**
     * Returns what the registry gives back for the new list.
     */
    static UserList registerList(final String name) {
        final UserList userList = UserList.create(new UserListId(UUID.randomUUID()), name);
        return bean(IUserListRegistry.class).register(userList);
    }

    /**
     * Only builds the User; nothing is stored until a registry registers it.
     */
    static User newUser(final UserList userList, final String name, final Claims claims) {
        return User.create(UserPresentation.create(new UserId(UUID.randomUUID()), userList, name, claims, null));
    }

    static User newUser(final UserList userList, final String name) {
        return newUser(userList, name, Claims.create(null, null));
    }
}
