package com.cynolor.accountsuikit;

/** The layouts of the sign-in screen, under the name that screen uses. */
public final class AccountsUiLayouts {
    public static final int activity_sign_in = R.layout.activity_sign_in;

    private AccountsUiLayouts() {
    }
}
