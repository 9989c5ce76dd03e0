package com.privelio.itranslate.app.utils.debugmenu;

import app.shared.config.AppConfig;

import com.cynolor.subscriptionkit.purchase.GooglePurchaseManager;

/**
 * Static setters writing GoogleDebugMenuFragment fields directly. These fields must stay visible
 * to this package, and a null argument is stored as is.
 */
public final class GoogleDebugMenuFragmentInjector {

    /**
     * Sets 'appConfig' field in Fragment
     *
     * @param fragment concerning fragment
     * @param appConfig the 'appConfig' dependency to set
     */
    public static void setAppConfig(GoogleDebugMenuFragment fragment, AppConfig appConfig) {
        fragment.appConfig = appConfig;
    }

    /**
     * Sets 'purchaseManager' field in Fragment
     *
     * @param fragment concerning fragment
     * @param purchaseManager the 'purchaseManager' dependency to set
     */
    public static void setPurchaseManager(GoogleDebugMenuFragment fragment, GooglePurchaseManager purchaseManager) {
        fragment.purchaseManager = purchaseManager;
    }
}
