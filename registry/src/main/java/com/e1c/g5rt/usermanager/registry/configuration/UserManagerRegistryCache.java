package com.e1c.g5rt.usermanager.registry.configuration;

import com.e1c.annotations.Nullable;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.springframework.cache.concurrent.ConcurrentMapCache;

/**
 * Переопределенный класс {@link ConcurrentMapCache} с добавлением
 * сервиса копирования {@link SafeCopyFactory}
 *
 * Копирование выполняется в {@link ConcurrentMapCache#toStoreValue(Object)}
 * и {@link ConcurrentMapCache#fromStoreValue(Object)}. Все что приходит или
 * уходит из кэша - копируется
 */
final class UserManagerRegistryCache extends ConcurrentMapCache {

    /**
     * Срок жизни записи в кеше
     */
    private static final long EXPIRATION_DURATION = 1;
    private static final TimeUnit DURATION_UNIT = TimeUnit.DAYS;

    /**
     * Сервис для копирования записей
     */
    private final SafeCopyFactory safeCopyFactory;

    /**
     * Ctor
     * @param name название кэша
     * @param safeCopyFactory сервис копирования
     */
    protected UserManagerRegistryCache(final String name, final SafeCopyFactory safeCopyFactory) {
        // Nulls are disallowed; checkValueNotNull enforces this because toStoreValue is
        // overridden.
        super(name, createStorage(), false);
        this.safeCopyFactory = safeCopyFactory;
    }

    /**
     * Создание хранилища
     * @return хранилище
     */
    private static ConcurrentMap<Object, Object> createStorage() {

        // An entry lives at most one day after its last write; reads do not extend it.
        return CacheBuilder.newBuilder()
                .expireAfterWrite(EXPIRATION_DURATION, DURATION_UNIT)
                .build()
                .asMap();
    }

    @Override
    protected Object toStoreValue(@Nullable final Object userValue) {
        // Storing a copy keeps later changes by the caller out of the cached entry.
        return safeCopyFactory.safeCopy(checkValueNotNull(userValue));
    }

    @Override
    protected Object fromStoreValue(final Object storeValue) {
        // Each read returns a fresh copy, so a caller cannot change the entry others will read.
        return safeCopyFactory.safeCopy(storeValue);
    }

    /**
     * Проверка, что значение не-NULL
     * @param value значение
     * @return значение
     */
    private static Object checkValueNotNull(final Object value) {

        if (value == null) {
            throw new IllegalStateException("Null values are prohibited in cache.");
        }

        return value;
    }
}
