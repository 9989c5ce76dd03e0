/*
 * Writes a PurchaseCoordinator straight into an AdAlertActivity field, which therefore cannot be
 * private.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;

public final class AdAlertActivity_MembersInjector {
    public static void injectPurchaseCoordinator(AdAlertActivity instance, PurchaseCoordinator purchaseCoordinator) {
        instance.purchaseCoordinator = purchaseCoordinator;
    }
}
