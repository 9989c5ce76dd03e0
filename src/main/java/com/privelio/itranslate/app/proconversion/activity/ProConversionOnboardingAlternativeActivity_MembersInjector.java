/*
 * Static helpers that assign a user store, an event tracker and a purchase coordinator directly to
 * the matching fields of a ProConversionOnboardingAlternativeActivity. Each call overwrites one
 * field and keeps no state, so call order between them does not matter.
 */
package com.privelio.itranslate.app.proconversion.activity;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class ProConversionOnboardingAlternativeActivity_MembersInjector {
  public static void injectUserStore(ProConversionOnboardingAlternativeActivity instance,
      UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventTracker(ProConversionOnboardingAlternativeActivity instance,
      EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectPurchaseCoordinator(ProConversionOnboardingAlternativeActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
