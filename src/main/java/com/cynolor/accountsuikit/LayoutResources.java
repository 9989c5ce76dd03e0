package com.cynolor.accountsuikit;

/** The layout of the no-account screen, under the name that screen uses. */
public final class LayoutResources {
    public static final int activity_no_account = R.layout.activity_no_account;

    private LayoutResources() {
    }
}
