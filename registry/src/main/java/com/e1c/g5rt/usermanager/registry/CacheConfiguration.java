/*
 * Sets up Spring's annotation-driven caching for the user manager registry: a cache manager built
 * around a SafeCopyFactory, plus the key generator beans that caching annotations select by name.
 * The cache-name and generator-name constants are the strings those annotations reference, so
 * changing one here without the matching annotation breaks the lookup at runtime. Beside the
 * generator classes, two generic generators are built inline as lambdas: one keys on a method's
 * first argument, the other on its first two.
 */
package com.e1c.g5rt.usermanager.registry;

import com.e1c.g5rt.usermanager.registry.accesstoken.AccessTokenKeyGenerator;
import com.e1c.g5rt.usermanager.registry.account.AccountIsExistsKeyGenerator;
import com.e1c.g5rt.usermanager.registry.configuration.SafeCopyFactory;
import com.e1c.g5rt.usermanager.registry.configuration.UserManagerCacheManager;
import com.e1c.g5rt.usermanager.registry.user.UserIdKeyGenerator;
import com.e1c.g5rt.usermanager.registry.userlist.UserListIdKeyGenerator;
import com.e1c.g5rt.usermanager.registry.userlist.accountservice.UserListAccountServicesKeyGenerator;
import com.google.common.base.Preconditions;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration("CacheConfiguration")
@EnableCaching
public class CacheConfiguration {

    /**
     * Used as the bean name of firstArgumentKeyGenerator, so annotations referencing this constant
     * resolve to that bean.
     */
    public static final String FIRST_ARGUMENT_KEY_GENERATOR =
            "UserManager.FirstArgumentKeyGenerator";
    /**
     * Used as the bean name of firstAndSecondArgumentKeyGenerator, so annotations referencing this
     * constant resolve to that bean.
     */
    public static final String FIRST_AND_SECOND_ARGUMENT_KEY_GENERATOR =
            "UserManager.Arguments01KeyGenerator";

    /**
     * Cache names shared by the registries' annotations; for example, registering or deleting
     * access tokens evicts from both "access-tokens" and "users".
     */
    public static final String USER_CACHE_NAME = "users";
    public static final String USER_LIST_CACHE_NAME = "user-lists";
    public static final String USER_LIST_CAPABILITIES_CACHE_NAME = "user-list-capabilities";
    public static final String ACCOUNT_SERVICE_TYPE_CACHE_NAME = "account-services";
    public static final String USER_LIST_ACCOUNT_SERVICE_TYPE_CACHE_NAME =
            "user-list-account-service-types";
    public static final String ACCESS_TOKEN_CACHE_NAME = "access-tokens";
    public static final String ACCOUNT_CACHE_NAME = "account";
    public static final String LOCAL_ACCOUNT_CACHE_NAME = "local-account";
    public static final String DEVICE_CACHE_NAME = "local-account-devices";
    public static final String USER_LIST_PASSWORD_POLICY_CACHE_NAME = "user-list-password-policy";
    public static final String USER_LIST_ACTIVATION_CAPABILITIES_CACHE_NAME =
            "user-list-activation-capabilities";

    @Bean("UserManager.SafeCopyFactory")
    public SafeCopyFactory safeCopyFactory() {
        return new SafeCopyFactory();
    }

    /**
     * Spring supplies the SafeCopyFactory bean declared above as the argument, so both beans share
     * one factory instance.
     */
    @Bean("UserManager.CacheManager")
    public CacheManager cacheManager(
            SafeCopyFactory safeCopyFactory
    ) {
        return new UserManagerCacheManager(safeCopyFactory);
    }

    /**
     * This bean name must equal AccessTokenKeyGenerator.ACCESS_TOKEN_KEY_GEN, because
     * AccessTokenRegistry refers to the generator by that constant.
     */
    @Bean("UserManager.AccessTokenKeyGenerator")
    KeyGenerator accessTokenKeyGenerator() {
        return new AccessTokenKeyGenerator();
    }

    @Bean("UserManager.UserListAccountServicesKeyGenerator")
    KeyGenerator userListAccountServicesKeyGenerator() {
        return new UserListAccountServicesKeyGenerator();
    }

    @Bean("UserManager.AccountIsExistsKeyGenerator")
    KeyGenerator accountIsExistsKeyGenerator() {
        return new AccountIsExistsKeyGenerator();
    }

    @Bean("UserManager.UserListIdKeyGenerator")
    KeyGenerator userListIdKeyGenerator() {
        return new UserListIdKeyGenerator();
    }

    @Bean("UserManager.UserIdKeyGenerator")
    KeyGenerator userIdKeyGenerator() {
        return new UserIdKeyGenerator();
    }

    @Bean(FIRST_ARGUMENT_KEY_GENERATOR)
    KeyGenerator firstArgumentKeyGenerator() {
        return (target, method, params) -> {
            // Fails with IllegalStateException if the annotated method has no parameters, instead
            // of throwing an index error.
            Preconditions.checkState(params.length >= 1);
            // The argument object itself is the key, so its equals and hashCode decide cache hits;
            // calls f(u1, a) and f(u1, b) share one entry.
            return params[0];
        };
    }

    @Bean(FIRST_AND_SECOND_ARGUMENT_KEY_GENERATOR)
    public KeyGenerator firstAndSecondArgumentKeyGenerator() {
        return (target, method, params) -> {
            Preconditions.checkState(params.length >= 2);
            // SimpleKey compares both values in order, so (u1, l1) and (u1, l2) are separate
            // entries, while later arguments are ignored.
            return new SimpleKey(params[0], params[1]);
        };
    }
}
