/*
 * Static helpers that write a user store, an event tracker and a purchase coordinator straight
 * into the matching fields of a ProConversionOnboardingActivity. Each method sets exactly one
 * field and keeps no state, so the three can be called in any order.
 */
package com.privelio.itranslate.app.proconversion.activity;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class ProConversionOnboardingActivity_MembersInjector {
  public static void injectUserStore(ProConversionOnboardingActivity instance,
      UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventTracker(ProConversionOnboardingActivity instance,
      EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectPurchaseCoordinator(ProConversionOnboardingActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
