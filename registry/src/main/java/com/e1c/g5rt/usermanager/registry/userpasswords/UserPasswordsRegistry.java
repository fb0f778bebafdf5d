/*
 * Spring service that null-checks its arguments and then hands each user-password lookup,
 * registration and deletion straight to the injected repository, adding no caching or state of its
 * own beyond that reference.
 */
package com.e1c.g5rt.usermanager.registry.userpasswords;

import static com.e1c.g5rt.utils.common.G5Preconditions.checkArgumentNotNull;

import com.e1c.g5rt.usermanager.domain.user.UserId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;
import com.e1c.g5rt.usermanager.domain.userpasswords.UserPasswords;
import com.e1c.g5rt.usermanager.repo.userpasswords.IUserPasswordsRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Реализация {@link IUserPasswordsRegistry}.
 */
@Service("UserManager.UserPasswordsRegistry")
class UserPasswordsRegistry implements IUserPasswordsRegistry {
    /**
     * Set once by the constructor and never reassigned; all three operations go through it.
     */
    private final IUserPasswordsRepository repository;

    @Autowired
    UserPasswordsRegistry(IUserPasswordsRepository repository) {
        this.repository = repository;
    }

    @Override
    public Optional<UserPasswords> findUserPasswordsByUserId(UserId userId, UserListId userListId) {
        // Both identifiers are checked before the repository is called, so a null fails here
        // instead of reaching storage.
        checkArgumentNotNull(userId);
        checkArgumentNotNull(userListId);
        return this.repository.findUserPasswordsByUserId(userId, userListId);
    }

    @Override
    public void registerUserPasswords(UserPasswords userPasswords) {
        checkArgumentNotNull(userPasswords);
        this.repository.registerUserPasswords(userPasswords);
    }

    @Override
    public void deleteUserPasswords(UserId userId, UserListId userListId) {
        // Deletion is reached only when both identifiers pass, as in lookup.
        checkArgumentNotNull(userId);
        checkArgumentNotNull(userListId);
        this.repository.deleteUserPasswords(userId, userListId);
    }
}
