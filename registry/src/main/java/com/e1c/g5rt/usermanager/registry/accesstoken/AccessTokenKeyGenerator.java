/*
 * Builds cache keys for methods called as (AccessToken, UserId, UserListId) by dropping the token
 * and keying on the user and user-list pair. The result equals the SimpleKey that Spring's default
 * generator makes for a (UserId, UserListId) call, so eviction here hits entries cached by such
 * lookups.
 */
package com.e1c.g5rt.usermanager.registry.accesstoken;

import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;

public final class AccessTokenKeyGenerator implements KeyGenerator {
    public static final String ACCESS_TOKEN_KEY_GEN = "UserManager.AccessTokenKeyGenerator";

    @Override
    public Object generate(Object target, Method method, Object... params) {
        // Each check throws IllegalStateException if the generator is put on a method whose
        // argument count, order or types differ.
        Preconditions.checkState(params.length == 3);
        Preconditions.checkState(params[0] instanceof AccessToken);
        Preconditions.checkState(params[1] instanceof UserId);
        Preconditions.checkState(params[2] instanceof UserListId);
        return new SimpleKey(params[1], params[2]);
    }
}
