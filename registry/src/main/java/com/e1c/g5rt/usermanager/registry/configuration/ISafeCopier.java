package com.e1c.g5rt.usermanager.registry.configuration;

/**
 * См {@link UserManagerCacheManager}
 */
public interface ISafeCopier<T> {
    /**
     * Returns the copy to store in or hand out from the cache.
     */
    T safeCopy(T object);
}
