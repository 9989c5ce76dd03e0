package com.cynolor.subscriptionkit.user.api;

import javax.inject.Inject;

import kotlin.c0.d.q;

/**
 * Holds the AccountApi passed at construction; the field is final and never reassigned.
 */
public final class AccountRepository {
    private final AccountApi accountApi;

    @Inject
    public AccountRepository(AccountApi accountApi) {
        q.e(accountApi, "accountApi");
        this.accountApi = accountApi;
    }
}
