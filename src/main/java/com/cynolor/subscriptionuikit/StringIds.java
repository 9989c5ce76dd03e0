package com.cynolor.subscriptionuikit;

/**
 * String resources the subscribe view models show as messages.
 */
public final class StringIds {
    public static final int purchaseError = R.string.purchase_failed;

    public static final int noLicenseError = R.string.no_license_found;
}
