/*
 * Static helpers that write a user store, an event tracker and a purchase coordinator directly
 * into the matching fields of a FullScreenProConversionFragment. Each sets one field and keeps no
 * state, so the calls can run in any order.
 */
package com.privelio.itranslate.app.proconversion.fragment;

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
