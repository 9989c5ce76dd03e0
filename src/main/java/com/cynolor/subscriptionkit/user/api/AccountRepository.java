/*
 * Keeps the injected AccountApi in a final field; the constructor throws on null, so the field is
 * never null.
 */
package com.cynolor.subscriptionkit.user.api;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AccountRepository {
    private final AccountApi accountApi;

    @Inject
    public AccountRepository(AccountApi accountApi) {
        Intrinsics.checkNotNullParameter(accountApi, "accountApi");
        this.accountApi = accountApi;
    }
}
