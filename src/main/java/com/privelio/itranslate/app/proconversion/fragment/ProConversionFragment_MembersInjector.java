/*
 * Static helpers that assign a user store, an event tracker and a purchase coordinator to the
 * matching fields of a ProConversionFragment. Each method writes exactly one field and holds no
 * state, so their order is free.
 */
package com.privelio.itranslate.app.proconversion.fragment;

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
