/*
 * Copies three dependencies into fields of an AccountActivity, one static method per field, so a
 * caller can fill an activity it did not construct. Each method only assigns, checks nothing for
 * null and does not depend on the order of calls.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.accountsuikit.util.ManageSubscriptionsOffer;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;

public final class AccountActivity_MembersInjector {
  public static void injectUserStore(AccountActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectManageSubscriptionsOffer(AccountActivity instance,
      ManageSubscriptionsOffer manageSubscriptionsOffer) {
    instance.manageSubscriptionsOffer = manageSubscriptionsOffer;
  }

  public static void injectPurchaseCoordinator(AccountActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }
}
