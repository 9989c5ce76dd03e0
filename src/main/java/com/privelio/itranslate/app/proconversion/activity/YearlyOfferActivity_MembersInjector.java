/*
 * Static helpers that place a user store, an event tracker and a purchase coordinator into the
 * matching fields of a YearlyOfferActivity. Each method assigns exactly one field and holds no
 * state, so they are independent of call order.
 */
package com.privelio.itranslate.app.proconversion.activity;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class YearlyOfferActivity_MembersInjector {
  public static void injectUserStore(YearlyOfferActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventTracker(YearlyOfferActivity instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectPurchaseCoordinator(YearlyOfferActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
