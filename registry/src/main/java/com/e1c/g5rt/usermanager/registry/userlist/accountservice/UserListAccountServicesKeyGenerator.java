/*
 * Builds a cache key from the user list ID and the account service type read from the capabilities
 * argument, leaving out the UUID argument between them.
 */
package com.e1c.g5rt.usermanager.registry.userlist.accountservice;

import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.util.UUID;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;

public final class UserListAccountServicesKeyGenerator implements KeyGenerator {

  public static final String LIST_AST_KEY_GEN = "UserManager.UserListAccountServicesKeyGenerator";

  @Override
  public Object generate(Object target, Method method, Object... objects) {
    // Any other argument shape throws IllegalStateException, so this generator fits only
    // three-argument methods such as register and update.
    Preconditions.checkState(objects.length == 3);
    Preconditions.checkState(objects[0] instanceof UserListId);
    Preconditions.checkState(objects[1] instanceof UUID);
    Preconditions.checkState(objects[2] instanceof AccountServiceCapabilities);

    // findId takes this same pair, list ID and type, as its arguments.
    return new SimpleKey(objects[0], ((AccountServiceCapabilities) objects[2]).accountServiceType());
  }

}
