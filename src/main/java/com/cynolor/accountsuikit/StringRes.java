/*
 * Exposes string ids for the restore-purchase, forgot-password and profile screens; several texts
 * appear twice, under a lowercase name and an uppercase alias, and both resolve to the same
 * resource.
 */
package com.cynolor.accountsuikit;

/** The texts of the restore-purchase, forgot-password and profile screens. */
public final class StringRes {
    /**
     * ok and OK hold the same id, as do error and ERROR_TITLE, and generic_error_message and
     * GENERIC_ERROR_MESSAGE.
     */
    public static final int ok = R.string.ok;
    public static final int restore_purchase_failed_description = R.string.restore_purchase_failed_description;
    /**
     * The three failure descriptions share one title; these constants do not pick which
     * description applies, so the code that uses them must.
     */
    public static final int restore_purchase_failed_description_error = R.string.restore_purchase_failed_description_error;
    public static final int restore_purchase_failed_description_no_licenses = R.string.restore_purchase_failed_description_no_licenses;
    public static final int restore_purchase_failed_title = R.string.restore_purchase_failed_title;
    public static final int ERROR_TITLE = R.string.error;
    public static final int GENERIC_ERROR_MESSAGE = R.string.generic_error_message;
    public static final int OK = R.string.ok;
    /**
     * The recovery success pair points at the password recovery title and message strings.
     */
    public static final int RECOVERY_SUCCESS_MESSAGE = R.string.password_recovery_message;
    public static final int RECOVERY_SUCCESS_TITLE = R.string.password_recovery_title;
    public static final int account_already_exists = R.string.account_already_exists;
    public static final int camera_permission_message = R.string.camera_permission_message;
    public static final int camera_permission_title = R.string.camera_permission_title;
    public static final int cancel = R.string.cancel;
    public static final int choose_from_gallery = R.string.choose_from_gallery;
    public static final int edit = R.string.edit;
    public static final int error = R.string.error;
    /**
     * This id also appears as error_with_code in AccountsUiStrings and as error_with_code_message
     * in StringResources.
     */
    public static final int error_with_code = R.string.error_with_code;
    public static final int generic_error_message = R.string.generic_error_message;
    public static final int open_settings = R.string.open_settings;
    public static final int take_photo = R.string.take_photo;
    public static final int try_again = R.string.try_again;

    private StringRes() {
    }
}
