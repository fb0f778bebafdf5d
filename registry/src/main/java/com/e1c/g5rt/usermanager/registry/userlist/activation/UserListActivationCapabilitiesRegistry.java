/*
 * Wraps the activation-capabilities repository with Spring caching. Reads are cached in
 * user-list-activation-capabilities, and writes drop cached entries that depend on a list's
 * activations. The capabilities registry calls get when it assembles a list's capabilities, and
 * calls create and delete when it registers or removes them, so these evictions also reach cached
 * assembled capabilities.
 */
package com.e1c.g5rt.usermanager.registry.userlist.activation;

import com.e1c.g5rt.usermanager.domain.userlist.Activation;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.repo.userlist.activation.IActivationCapabilitiesRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service(value = "UserManager.UserListActivationCapabilitiesRegistry")
class UserListActivationCapabilitiesRegistry implements IUserListActivationCapabilitiesRegistry {

  private final IActivationCapabilitiesRepository repository;

  @Autowired
  UserListActivationCapabilitiesRegistry(IActivationCapabilitiesRepository repository) {
    this.repository = repository;
  }

  /**
   * Cached per list ID, and create and delete evict that entry.
   */
  @Override
  @Cacheable(value = "user-list-activation-capabilities", unless = "#result == null")
  public List<Activation> get(UserListId userListId) {
    // A null list from the repository is not stored, so the next call reads again; an empty list
    // is stored.
    return repository.get(userListId);
  }

  /**
   * This list's cached activations are dropped. user-list-capabilities holds capabilities composed
   * with these activations, so this list's entry there is dropped, as are its user-lists entry and
   * all users.
   */
  @Override
  @Caching(
      evict = {
          @CacheEvict(value = "user-list-activation-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
          @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
          @CacheEvict(value = "user-list-capabilities", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
          @CacheEvict(value = "users", allEntries = true)
      }
  )
  public void create(UserListId userListId, List<Activation> activations) {
    // Evictions run only after repository.create returns normally, so a failed write leaves every
    // cache as it was.
    repository.create(userListId, activations);
  }

  /**
   * Unlike create, these evictions use each cache's default key for the single argument rather
   * than the FirstArgumentKeyGenerator bean.
   */
  @Override
  @Caching(
      evict = {
          @CacheEvict("user-list-activation-capabilities"),
          @CacheEvict("user-list-capabilities"),
          @CacheEvict("user-lists"),
          @CacheEvict(value = "users", allEntries = true)
      }
  )
  public void delete(UserListId userListId) {
    repository.delete(userListId);
  }

}
