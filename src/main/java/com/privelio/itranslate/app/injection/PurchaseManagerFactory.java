/*
 * Static-only bridge that builds a PurchaseRestorer by forwarding all six arguments, unchanged and
 * in order, to PurchaseModule.Companion.providePurchaseManager.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserPurchaseStore;
import com.privelio.itranslate.app.migration.PurchaseRestorer;
import g.f.store.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineScope;

public final class PurchaseManagerFactory {
    public static PurchaseRestorer provideManager(GooglePurchaseCoordinator googlePurchaseCoordinator, HuaweiPurchaseCoordinator huaweiPurchaseCoordinator, CoroutineScope coroutineScope, UserPurchaseStore userPurchaseStore, BillingProviderChecker billingProviderChecker, CoroutineDispatchers coroutineDispatchers) {

        // The module passes each argument to q.e and hands the restorer the result of
        // userPurchaseStore.getPurchases() instead of the store; the returned object passes
        // through h.a.h_2.e and is cast back.
        return (PurchaseRestorer) h.a.h_2.e(PurchaseModule.Companion.providePurchaseManager(googlePurchaseCoordinator, huaweiPurchaseCoordinator, coroutineScope, userPurchaseStore, billingProviderChecker, coroutineDispatchers));
    }
}
