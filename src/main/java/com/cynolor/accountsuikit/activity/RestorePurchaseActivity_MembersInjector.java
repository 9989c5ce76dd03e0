/*
 * Assigns a UserStore and a PurchaseCoordinator to a RestorePurchaseActivity's fields, one static
 * method per field. Neither method validates its argument, so passing null leaves that field null.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class RestorePurchaseActivity_MembersInjector {
  public static void injectUserStore(RestorePurchaseActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectPurchaseCoordinator(RestorePurchaseActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
