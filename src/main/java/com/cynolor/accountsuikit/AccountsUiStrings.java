/*
 * Maps the sign-in screen's own text names onto string resources; several of these names point at
 * shared texts such as ok, error and the generic error message.
 */
package com.cynolor.accountsuikit;

/** The texts of the sign-in screen. */
public final class AccountsUiStrings {
    /**
     * The dialog button and title reuse the shared ok and error strings.
     */
    public static final int alert_positive_button = R.string.ok;
    public static final int alert_title = R.string.error;
    public static final int error_forbidden = R.string.account_error_forbidden;
    public static final int error_unauthorized = R.string.account_error_unauthorized;
    public static final int error_unknown = R.string.generic_error_message;
    public static final int error_with_code = R.string.error_with_code;
    public static final int legal_first_link = R.string.terms_of_service;
    public static final int legal_second_link = R.string.privacy_policy;
    /**
     * Only the second legal link has a URL constant here; the first link has none.
     */
    public static final int legal_second_link_url = R.string.url_app_privacy_policy;
    public static final int legal_text_conjunction = R.string.and_read_and_understood_our;
    public static final int legal_text_intro = R.string.signing_in_you_agree_to_our;
    public static final int no_network_connection = R.string.network_unavailable;

    private AccountsUiStrings() {
    }
}
