package com.e1c.g5rt.usermanager.registry.configuration;

import org.springframework.cache.Cache;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;

/**
 * Менеджер кэшей, для корректной работы должен использоваться с
 * {@link UserManagerRegistryCache}
 */
final public class UserManagerCacheManager extends ConcurrentMapCacheManager {

    /**
     * Фабрика на копирование
     * объектов
     */
    private final SafeCopyFactory safeCopyFactory;

    /**
     * Ctor
     * @param safeCopyFactory фабрика на копирование
     */
    public UserManagerCacheManager(SafeCopyFactory safeCopyFactory) {
        this.safeCopyFactory = safeCopyFactory;
    }

    @Override
    protected Cache createConcurrentMapCache(final String name) {
        // Called for each cache name, so every cache of this manager copies values and expires
        // them.
        return new UserManagerRegistryCache(name, safeCopyFactory);
    }
}
