/*
 * Produces copies of values entering or leaving the caches, so callers and the cache do not share
 * mutable entity instances. A fixed map links each entity class to its copyOf method. safeCopy
 * copies list elements one by one, copies registered classes, and returns any other object
 * unchanged.
 */
package com.e1c.g5rt.usermanager.registry.configuration;

import com.e1c.g5rt.usermanager.domain.device.Device;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.user.Claims;
import com.e1c.g5rt.usermanager.domain.user.User;
import com.e1c.g5rt.usermanager.domain.user.UserPresentation;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Фабрика для {@link ISafeCopier}. См {@link UserManagerCacheManager}
 */
final public class SafeCopyFactory {

    /**
     * Привязка классов сущностей к их копировщикам
     */
    private final Map<Class, ISafeCopier> specificCopiers;

    /**
     * Ctor
     */
    public SafeCopyFactory() {

        // Guava's ImmutableMap builder fails in build() if the same class is put twice.
        final ImmutableMap.Builder builder = ImmutableMap.builder();

        builder.put(
                Device.class,
                (ISafeCopier<Device>)Device::copyOf);

        builder.put(
                LocalAccount.class,
                (ISafeCopier<LocalAccount>)LocalAccount::copyOf);

        builder.put(
                Claims.class,
                (ISafeCopier<Claims>)Claims::copyOf);

        builder.put(
                User.class,
                (ISafeCopier<User>)User::copyOf);

        builder.put(
                UserPresentation.class,
                (ISafeCopier<UserPresentation>)UserPresentation::copyOf);

        builder.put(
                UserPasswords.class,
                (ISafeCopier<UserPasswords>)UserPasswords::copyOf);

        builder.put(
                UserList.class,
                (ISafeCopier<UserList>)UserList::copyOf);

        builder.put(
                AccountServiceCapabilities.class,
                (ISafeCopier<AccountServiceCapabilities>)AccountServiceCapabilities::copyOf);

        specificCopiers = builder.build();
    }

    /**
     * См {@link UserManagerCacheManager}
     */
    public <T> T safeCopy(Object obj) {

        // The lookup uses the exact runtime class, so a subclass of a registered type falls
        // through uncopied. A null obj throws NullPointerException here.
        final Class cls = obj.getClass();

        // Any List is rebuilt as a new list, recursing into nested lists. For example, a list of
        // two Users becomes a fresh list holding two User copies.
        if (List.class.isAssignableFrom(cls)) {

            final List<Object> listOfObjects = (List<Object>)obj;

            return (T) listOfObjects.stream()
                .map(listObject -> safeCopy(listObject))
                .collect(Collectors.toList());
        }

        final ISafeCopier<T> safeCopier = specificCopiers.get(cls);
        // Unregistered objects such as UUID, Boolean or Optional come back as the same instance.
        // Their contents are not copied.
        return safeCopier != null ? safeCopier.safeCopy((T) obj) : (T) obj;
    }
}
