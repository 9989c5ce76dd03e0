/*
 * Collects the account screens' layout ids; some layouts appear under two constants holding the
 * same id, so either name gives the same layout.
 */
package com.cynolor.accountsuikit;

/** The account screens' layouts, under both names their callers use. */
public final class LayoutRes {
    public static final int activity_account = R.layout.activity_account;
    public static final int activity_create_account = R.layout.activity_create_account;
    public static final int activity_delete_account = R.layout.activity_delete_account;
    public static final int activity_forgot_password = R.layout.activity_forgot_password;
    public static final int activity_no_account = R.layout.activity_no_account;
    public static final int activity_restore_purchase_with_accounts = R.layout.activity_restore_purchase_with_accounts;
    public static final int activity_sign_in = R.layout.activity_sign_in;
    public static final int activity_your_profile = R.layout.activity_your_profile;
    public static final int image_source_dialog_item = R.layout.image_source_dialog_item;
    /**
     * LAYOUT_DELETE_ACCOUNT and LAYOUT_FORGOT_PASSWORD equal activity_delete_account and
     * activity_forgot_password, so changing one layout changes both names.
     */
    public static final int LAYOUT_DELETE_ACCOUNT = R.layout.activity_delete_account;
    public static final int LAYOUT_FORGOT_PASSWORD = R.layout.activity_forgot_password;
    /**
     * The words are ordered differently, but this is the same id as
     * activity_restore_purchase_with_accounts.
     */
    public static final int restore_purchase_with_account_activity = R.layout.activity_restore_purchase_with_accounts;

    private LayoutRes() {
    }
}
