/*
 * Implements the account-service registry by checking arguments for null and passing each call to
 * the user-list account-services repository, with Spring cache annotations on top. Reads go
 * through the user-list-account-service-types cache. Register, update, delete and deleteAll evict
 * cached users, user lists, the account cache and account-service entries, so those lookups go
 * back to the repository. Keys for these writes come from named key-generator beans, one of them
 * UserListAccountServicesKeyGenerator.
 */
package com.e1c.g5rt.usermanager.registry.userlist.accountservice;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;
import com.e1c.g5rt.usermanager.domain.userlist.AccountServiceCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.userlist.accountservice.IUserListAccountServicesRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Component;

@Component(value = "UserManager.UserListAccountServicesRegistry")
class UserListAccountServicesRegistry implements IUserListAccountServicesRegistry {

  private final IUserListAccountServicesRepository repository;

  @Autowired
  UserListAccountServicesRegistry(IUserListAccountServicesRepository repository) {
    this.repository = repository;
  }

  /**
   * Stores the returned capabilities in user-list-account-service-types under the key from the
   * Arguments01KeyGenerator bean. It evicts all users, the user-list-account-service-types and
   * user-lists entries keyed by FirstArgumentKeyGenerator, and the entry keyed by list ID and
   * service type.
   */
  @Override
  @Caching(
      put = @CachePut(
          value = "user-list-account-service-types",
          keyGenerator = "UserManager.Arguments01KeyGenerator"
      ),
      evict = {
          @CacheEvict(value = "users", allEntries = true),
          @CacheEvict(value = "user-list-account-service-types",
              keyGenerator = "UserManager.FirstArgumentKeyGenerator"
          ),
          @CacheEvict(value = "user-list-account-service-types",
              keyGenerator = UserListAccountServicesKeyGenerator.LIST_AST_KEY_GEN
          ),
          @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
      }
  )
  public AccountServiceCapabilities register(
      UserListId userListId,
      UUID ast,
      AccountServiceCapabilities asc) {
    // The null checks run before any repository write, and evictions and puts apply only after a
    // normal return, so a call that throws leaves the caches unchanged.
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(ast);
    G5Preconditions.checkArgumentNotNull(asc);
    repository.register(userListId, ast, asc);
    // Returns the caller's asc rather than anything from the repository, and the cache put stores
    // that same object.
    return asc;
  }

  /**
   * Spring reads #result as the Optional's contents, so an empty result is not cached and is
   * fetched again next time; find, findId and findAll share this one cache.
   */
  @Override
  @Cacheable(value = "user-list-account-service-types", unless = "#result == null")
  public Optional<AccountServiceCapabilities> find(UserListId userListId, UUID ast) {
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(ast);
    return repository.find(userListId, ast);
  }

  @Nonnull
  @Override
  @Cacheable(value = "user-list-account-service-types", unless = "#result == null")
  public Optional<UUID> findId(UserListId userListId, AccountServiceType type) {
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(type);
    return repository.findId(userListId, type);
  }

  /**
   * An empty Set is not null, so it is cached like any other result.
   */
  @Override
  @Cacheable(value = "user-list-account-service-types", unless = "#result == null")
  public Set<AccountServiceCapabilities> findAll(UserListId userListId) {
    G5Preconditions.checkArgumentNotNull(userListId);
    return repository.findAll(userListId);
  }

  /**
   * Clears the whole account-service-types, account and users caches, but only the user-lists
   * entry keyed by FirstArgumentKeyGenerator.
   */
  @Override
  @Caching(evict = {
      @CacheEvict(value = "user-list-account-service-types", allEntries = true),
      @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
      @CacheEvict(value = "account", allEntries = true),
      @CacheEvict(value = "users", allEntries = true),
  })
  public void delete(UserListId userListId, UUID astId) {
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(astId);
    repository.delete(userListId, astId);
  }

  @Override
  @Caching(evict = {
      @CacheEvict(value = "user-list-account-service-types", allEntries = true),
      @CacheEvict(value = "account", allEntries = true),
      @CacheEvict(value = "users", allEntries = true),
      @CacheEvict(value = "user-lists", allEntries = true),
  })
  public void deleteAll(UserListId userListId) {
    // Evicts every entry of all four caches, user-lists included, not just this list's entries.
    repository.deleteAll(userListId);
  }

  /**
   * Same cache effects as register, but the write goes through repository.update and the result is
   * again the caller's asc.
   */
  @Override
  @Caching(
      put = @CachePut(
          value = "user-list-account-service-types",
          keyGenerator = "UserManager.Arguments01KeyGenerator"
      ),
      evict = {
          @CacheEvict(value = "users", allEntries = true),
          @CacheEvict(value = "user-list-account-service-types",
              keyGenerator = UserListAccountServicesKeyGenerator.LIST_AST_KEY_GEN
          ),
          @CacheEvict(value = "user-list-account-service-types",
              keyGenerator = "UserManager.FirstArgumentKeyGenerator"
          ),
          @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
      }
  )
  public AccountServiceCapabilities update(
      UserListId userListId,
      UUID ast,
      AccountServiceCapabilities asc) {
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(ast);
    G5Preconditions.checkArgumentNotNull(asc);
    repository.update(userListId, ast, asc);
    return asc;
  }

}
