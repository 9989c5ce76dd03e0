/*
 * Sets the user store, event tracker and purchase coordinator on a ProConversionFragment, matching
 * the full-screen variant's injector field for field. Each method overwrites one package-visible
 * field and keeps no state, so calls may run in any order.
 */
package com.privelio.itranslate.app.fragments.proconversion;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class ProConversionFragment_MembersInjector {
  public static void injectUserStore(ProConversionFragment instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventTracker(ProConversionFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectPurchaseCoordinator(ProConversionFragment instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
