/*
 * Immutable set of list capabilities built through Builder: a nullable password policy and lists
 * of SMS gateways, SMTP gateways and activations. The builder starts empty or from existing
 * capabilities, and each with-method replaces one part. build copies the lists into unmodifiable
 * ones, so a caller's later changes to a list it passed in do not reach the built object.
 */
package com.e1c.g5rt.usermanager.domain.userlist;

import com.e1c.annotations.Nullable;

import java.util.List;

/**
 * Неизменяемые возможности листа пользователей: парольная политика, шлюзы SMS и SMTP и доступные
 * способы активации.
 */
public final class UserListCapabilities {

    @Nullable
    private final PasswordPolicy passwordPolicy;

    private final List<SmsGateway> smsGateways;

    private final List<SmtpGateway> smtpGateways;

    private final List<Activation> availableActivations;

    private UserListCapabilities(final Builder builder) {
        this.passwordPolicy = builder.passwordPolicy;
        // List.copyOf throws NullPointerException for a null list or a null element, so
        // withSmsGateways(null) fails here, in build, and not when it is called.
        this.smsGateways = List.copyOf(builder.smsGateways);
        this.smtpGateways = List.copyOf(builder.smtpGateways);
        this.availableActivations = List.copyOf(builder.activations);
    }

    /**
     * Построитель возможностей.
     * @param old возможности, с которых он начинает, или null, чтобы начать с пустых
     */
    public static Builder builder(@Nullable final UserListCapabilities old) {
        return new Builder(old);
    }

    @Nullable
    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public List<SmsGateway> smsGateways() {
        return smsGateways;
    }

    public List<SmtpGateway> smtpGateways() {
        return smtpGateways;
    }

    public List<Activation> availableActivations() {
        return availableActivations;
    }

    /**
     * Построитель {@link UserListCapabilities}.
     */
    public static final class Builder {

        @Nullable
        private PasswordPolicy passwordPolicy;

        private List<SmsGateway> smsGateways = List.of();

        private List<SmtpGateway> smtpGateways = List.of();

        private List<Activation> activations = List.of();

        /**
         * Taking the old lists as they are is enough, since they were already copied when old was
         * built; a null old leaves the password policy null and all three lists empty.
         */
        private Builder(@Nullable final UserListCapabilities old) {
            if (old != null) {
                passwordPolicy = old.passwordPolicy;
                smsGateways = old.smsGateways;
                smtpGateways = old.smtpGateways;
                activations = old.availableActivations;
            }
        }

        public Builder withPasswordPolicy(final PasswordPolicy passwordPolicy) {
            this.passwordPolicy = passwordPolicy;
            return this;
        }

        public Builder withSmsGateways(final List<SmsGateway> smsGateways) {
            this.smsGateways = smsGateways;
            return this;
        }

        public Builder withSmtpGateways(final List<SmtpGateway> smtpGateways) {
            this.smtpGateways = smtpGateways;
            return this;
        }

        public Builder withActivations(final List<Activation> activations) {
            this.activations = activations;
            return this;
        }

        /**
         * Each call makes a new object from the current settings, so one builder can produce
         * several capabilities.
         */
        public UserListCapabilities build() {
            return new UserListCapabilities(this);
        }
    }
}
