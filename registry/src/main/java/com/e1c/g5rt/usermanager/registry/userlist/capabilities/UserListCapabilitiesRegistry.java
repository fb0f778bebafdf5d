/*
 * Assembles a user list's capabilities from a base record in the capabilities repository, plus the
 * password policy, SMS gateways, SMTP gateways and activations kept by four other registries.
 * Writing splits the incoming value across all five stores and deleting clears them. Reading
 * fetches the base record and layers each part back on through a chain of copy-and-replace
 * functions. Assembled results are cached in user-list-capabilities, and writes evict cached user
 * lists and users.
 */
package com.e1c.g5rt.usermanager.registry.userlist.capabilities;

import com.e1c.g5rt.usermanager.domain.userlist.UserListCapabilities;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.registry.userlist.activation.IUserListActivationCapabilitiesRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmsGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.gateways.IUserListSmtpGatewaysRegistry;
import com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy.IUserListPasswordPolicyRegistry;
import com.e1c.g5rt.usermanager.repo.userlist.IUserListCapabilitiesRepository;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service(value = "UserManager.UserListCapabilitiesRegistry")
class UserListCapabilitiesRegistry implements IUserListCapabilitiesRegistry {

  private final IUserListCapabilitiesRepository repository;
  private final IUserListActivationCapabilitiesRegistry activationCapabilitiesRegistry;
  private final IUserListPasswordPolicyRegistry passwordPolicyRegistry;
  private final IUserListSmsGatewaysRegistry smsGatewaysRegistry;
  private final IUserListSmtpGatewaysRegistry smtpGatewaysRegistry;

  @Autowired
  UserListCapabilitiesRegistry(
      IUserListCapabilitiesRepository repository,
      IUserListActivationCapabilitiesRegistry activationCapabilitiesRegistry,
      IUserListPasswordPolicyRegistry passwordPolicyRegistry,
      IUserListSmsGatewaysRegistry smsGatewaysRegistry,
      IUserListSmtpGatewaysRegistry smtpGatewaysRegistry) {
    this.repository = repository;
    this.activationCapabilitiesRegistry = activationCapabilitiesRegistry;
    this.passwordPolicyRegistry = passwordPolicyRegistry;
    this.smsGatewaysRegistry = smsGatewaysRegistry;
    this.smtpGatewaysRegistry = smtpGatewaysRegistry;
  }

  /**
   * Register evicts all users and the user-lists entry but names no eviction of
   * user-list-capabilities; the activation registry's create, called below, evicts that entry
   * through its own annotations.
   */
  @Override
  @Caching(evict = {
          @CacheEvict(value = "users", allEntries = true),
          @CacheEvict(value = "user-lists", keyGenerator = "UserManager.FirstArgumentKeyGenerator"),
  })
  public UserListCapabilities register(UserListId userListId, UserListCapabilities capabilities) {
    G5Preconditions.checkArgumentNotNull(userListId);
    G5Preconditions.checkArgumentNotNull(capabilities);
    // The base record is stored first, then each part goes to its own registry, taken from the
    // matching accessor of capabilities.
    repository.register(userListId, capabilities);
    passwordPolicyRegistry.createPasswordPolicy(userListId, capabilities.getPasswordPolicy());
    smsGatewaysRegistry.createAll(userListId, capabilities.smsGateways());
    smtpGatewaysRegistry.createAll(userListId, capabilities.smtpGateways());
    activationCapabilitiesRegistry.create(userListId, capabilities.availableActivations());
    return capabilities;
  }

  /**
   * Evicts with each cache's default key for the single argument and clears all users, only after
   * a normal return.
   */
  @Override
  @Caching(evict = {
      @CacheEvict("user-list-capabilities"),
      @CacheEvict("user-lists"),
      @CacheEvict(value = "users", allEntries = true),
  })
  public void delete(UserListId userListId) {
    G5Preconditions.checkArgumentNotNull(userListId);
    // Parts are removed before the base record, the reverse of register's order.
    passwordPolicyRegistry.deletePasswordPolicy(userListId);
    smsGatewaysRegistry.deleteAll(userListId);
    smtpGatewaysRegistry.deleteAll(userListId);
    activationCapabilitiesRegistry.delete(userListId);
    repository.delete(userListId);
  }

  @Override
  @Cacheable(value = "user-list-capabilities", unless = "#result == null")
  public UserListCapabilities get(UserListId userListId) {
    G5Preconditions.checkArgumentNotNull(userListId);
    // andThen applies left to right: password policy, SMS gateways, SMTP gateways, then
    // activations. Each step receives the previous step's copy, and the repository's base value is
    // the first input.
    return bindPasswordPolicy(userListId)
        .andThen(bindSmsGates(userListId))
        .andThen(bindSmtpGates(userListId))
        .andThen(bindActivationCapabilities(userListId))
        .apply(repository.get(userListId));
  }

  /**
   * If no policy is found, the input passes through uncopied, so whatever policy it already holds
   * stays.
   */
  private Function<UserListCapabilities, UserListCapabilities> bindPasswordPolicy(UserListId userListId) {
    return oldCapabilities -> passwordPolicyRegistry.findPasswordPolicy(userListId)
          .map(passwordPolicy ->
                UserListCapabilities
                    .builder(oldCapabilities)
                    .withPasswordPolicy(passwordPolicy)
                    .build())
          .orElse(oldCapabilities);
  }

  /**
   * Always rebuilds, replacing the activations with the activation registry's list, which that
   * registry serves from its own cache.
   */
  private Function<UserListCapabilities, UserListCapabilities> bindActivationCapabilities(UserListId userListId) {
    return oldCapabilities -> UserListCapabilities
        .builder(oldCapabilities)
        .withActivations(activationCapabilitiesRegistry.get(userListId))
        .build();
  }

  /**
   * Unlike the policy step, the SMS and SMTP steps always copy and replace the gateways with
   * whatever find returns.
   */
  private Function<UserListCapabilities, UserListCapabilities> bindSmsGates(UserListId userListId) {
    return oldCapabilities -> UserListCapabilities
        .builder(oldCapabilities)
        .withSmsGateways(smsGatewaysRegistry.find(userListId))
        .build();
  }

  private Function<UserListCapabilities, UserListCapabilities> bindSmtpGates(UserListId userListId) {
    return oldCapabilities -> UserListCapabilities
        .builder(oldCapabilities)
        .withSmtpGateways(smtpGatewaysRegistry.find(userListId))
        .build();
  }

}
