package com.privelio.itranslate.app.utils.debugmenu;

import app.shared.config.AppConfig;

import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseManager;

/**
 * Static setters writing HuaweiDebugMenuFragment fields directly. These fields must stay visible
 * to this package, and a null argument is stored as is.
 */
public final class HuaweiDebugMenuFragmentInjector {

    /**
     * Sets 'appConfig' field in Fragment
     *
     * @param fragment concerning fragment
     * @param appConfig the 'appConfig' dependency to set
     */
    public static void setAppConfig(HuaweiDebugMenuFragment fragment, AppConfig appConfig) {
        fragment.appConfig = appConfig;
    }

    /**
     * Sets 'purchaseManager' field in Fragment
     *
     * @param fragment concerning fragment
     * @param purchaseManager the 'purchaseManager' dependency to set
     */
    public static void setPurchaseManager(HuaweiDebugMenuFragment fragment, HuaweiPurchaseManager purchaseManager) {
        fragment.purchaseManager = purchaseManager;
    }
}
