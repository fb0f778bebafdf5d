/*
 * Joins an immutable UserPresentation with the parts that can be added later: a local account,
 * external accounts, an ESIA account, access tokens and second-factor settings. Id, list, name,
 * claims and binary data key are all read through the presentation. The collection getters return
 * unmodifiable views, so changes go only through the register methods. copyOf builds a user whose
 * mutable parts are separate from the original's.
 */
package com.e1c.g5rt.usermanager.domain.user;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.usermanager.domain.accesstoken.AccessToken;
import com.e1c.g5rt.usermanager.domain.account.Account;
import com.e1c.g5rt.usermanager.domain.account.EsiaAccount;
import com.e1c.g5rt.usermanager.domain.localaccount.LocalAccount;
import com.e1c.g5rt.usermanager.domain.secondfactor.SecondFactorAuthentication;
import com.e1c.g5rt.usermanager.domain.userlist.UserList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Учётная запись пользователя с его листом, аккаунтами, токенами и настройками двухфакторной
 * аутентификации.
 */
public final class User {

    private final UserPresentation presentation;

    @Nullable
    private LocalAccount localAccount;

    /**
     * Keeps insertion order and accepts the same Account twice.
     */
    private final List<Account> accounts = new ArrayList<>();

    @Nullable
    private EsiaAccount esiaAccount;

    /**
     * Tokens equal as records, with the same client id and token string, are stored once;
     * insertion order is kept.
     */
    private final Set<AccessToken> accessTokens = new LinkedHashSet<>();

    /**
     * Created with each user and never replaced; copyOf writes the values into the copy's own
     * instance.
     */
    private final SecondFactorAuthentication secondFactorAuthentication =
            new SecondFactorAuthentication();

    private User(final UserPresentation presentation) {
        this.presentation = presentation;
    }

    public static User create(final UserPresentation presentation) {
        return new User(presentation);
    }

    public UserId userId() {
        return presentation.id();
    }

    public UserList userList() {
        return presentation.userList();
    }

    /**
     * @return имя пользователя
     */
    public String presentation() {
        return presentation.presentation();
    }

    public Claims claims() {
        return presentation.claims();
    }

    @Nullable
    public String binaryDataKey() {
        return presentation.binaryDataKey();
    }

    @Nullable
    public LocalAccount localAccount() {
        return localAccount;
    }

    /**
     * Replaces any earlier local account and stores the given object itself, so later changes to
     * that object show here.
     */
    public void registerLocalAccount(final LocalAccount localAccount) {
        this.localAccount = localAccount;
    }

    public List<Account> accounts() {
        // A read-only view that follows later registrations rather than freezing the list.
        return Collections.unmodifiableList(accounts);
    }

    public void registerAccount(final Account account) {
        accounts.add(account);
    }

    @Nullable
    public EsiaAccount esiaAccount() {
        return esiaAccount;
    }

    public void registerEsiaAccount(final EsiaAccount esiaAccount) {
        this.esiaAccount = esiaAccount;
    }

    public Set<AccessToken> accessTokens() {
        return Collections.unmodifiableSet(accessTokens);
    }

    public void registerAccessToken(final AccessToken accessToken) {
        accessTokens.add(accessToken);
    }

    public SecondFactorAuthentication secondFactorAuthentication() {
        return secondFactorAuthentication;
    }

    /**
     * Копия пользователя: изменения копии не доходят до оригинала.
     */
    public static User copyOf(final User user) {
        final User copy = create(UserPresentation.copyOf(user.presentation));
        // The local account may be null; only an existing one is copied.
        if (user.localAccount != null) {
            copy.localAccount = LocalAccount.copyOf(user.localAccount);
        }
        // The list is new, but the Account records in it are the same objects.
        copy.accounts.addAll(user.accounts);
        // The ESIA account is shared with the original.
        copy.esiaAccount = user.esiaAccount;
        copy.accessTokens.addAll(user.accessTokens);
        final SecondFactorAuthentication sfa = user.secondFactorAuthentication;
        copy.secondFactorAuthentication.setUseAlways(sfa.isUseAlways());
        copy.secondFactorAuthentication.setPriorityList(sfa.priorityList());
        return copy;
    }
}
