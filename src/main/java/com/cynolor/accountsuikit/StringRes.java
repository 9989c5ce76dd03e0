package com.cynolor.accountsuikit;

/** The texts of the restore-purchase screen. */
public final class StringRes {
    public static final int ok = R.string.ok;
    public static final int restore_purchase_failed_description = R.string.restore_purchase_failed_description;
    public static final int restore_purchase_failed_description_error = R.string.restore_purchase_failed_description_error;
    public static final int restore_purchase_failed_description_no_licenses = R.string.restore_purchase_failed_description_no_licenses;
    public static final int restore_purchase_failed_title = R.string.restore_purchase_failed_title;

    private StringRes() {
    }
}
