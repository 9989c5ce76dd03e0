/*
 * Names string ids for the no-account and account screens, often under names that differ from the
 * resource they point at.
 */
package com.cynolor.accountsuikit;

/** The texts of the no-account and account screens. */
public final class StringResources {
    public static final int and_read_and_understood_our = R.string.and_read_and_understood_our;
    public static final int dialog_confirm_button = R.string.ok;
    /**
     * The name refers to an error code, but the id is the please_login_anonymous string.
     */
    public static final int error_code_2412_message = R.string.please_login_anonymous;
    public static final int error_dialog_title = R.string.error;
    public static final int error_with_code_message = R.string.error_with_code;
    public static final int generic_error_message = R.string.generic_error_message;
    public static final int hey_xyz = R.string.hey_xyz;
    /**
     * This constant and valid_until shorten the resource names
     * we_couldnt_find_any_previous_purchases and your_pro_is_valid_until.
     */
    public static final int no_previous_purchases = R.string.we_couldnt_find_any_previous_purchases;
    /**
     * privacy_policy and terms_of_service each have a matching url constant.
     */
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int privacy_policy_url = R.string.url_app_privacy_policy;
    public static final int signing_in_you_agree_to_our = R.string.signing_in_you_agree_to_our;
    public static final int terms_of_service = R.string.terms_of_service;
    public static final int terms_of_service_url = R.string.url_app_terms_of_service;
    public static final int valid_until = R.string.your_pro_is_valid_until;

    private StringResources() {
    }
}
