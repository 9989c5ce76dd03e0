/*
 * Fills a FullScreenProConversionFragment's user store, event tracker and purchase coordinator
 * fields, one static method each, writing straight into fields visible from this package. No
 * method reads another's field, so call order is free; a null instance throws
 * NullPointerException.
 */
package com.privelio.itranslate.app.fragments.proconversion;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class FullScreenProConversionFragment_MembersInjector {
  public static void injectUserStore(FullScreenProConversionFragment instance,
      UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventTracker(FullScreenProConversionFragment instance,
      EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectPurchaseCoordinator(FullScreenProConversionFragment instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
