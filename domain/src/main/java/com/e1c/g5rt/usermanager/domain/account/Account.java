package com.e1c.g5rt.usermanager.domain.account;

import com.e1c.g5rt.usermanager.domain.accountservice.AccountServiceType;

/**
 * Внешний аккаунт: тип сервиса-аутентификатора и идентификатор в нём.
 */
public record Account(AccountServiceType accountServiceType, String accountId) {
}
