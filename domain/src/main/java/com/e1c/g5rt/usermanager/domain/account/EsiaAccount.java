package com.e1c.g5rt.usermanager.domain.account;

import com.e1c.g5rt.usermanager.domain.common.Email;
import com.e1c.g5rt.usermanager.domain.common.Inn;
import com.e1c.g5rt.usermanager.domain.common.Snils;
import com.e1c.g5rt.usermanager.domain.common.Telephone;

/**
 * Учётная запись ЕСИА.
 */
public record EsiaAccount(
        EsiaAccountId esiaAccountId,
        Telephone telephone,
        Email email,
        Snils snils,
        Inn inn) {
}
