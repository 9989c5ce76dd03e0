/*
 * Static helpers that each assign one injected dependency to a field of a RestorePurchaseActivity,
 * with no checks, no shared state and no required order; calling one again overwrites the field.
 * The Google and Huawei purchase coordinators go to separate fields, so both can be set on the
 * same activity. Read each body for its target: injectPurchaseManager stores the FeatureToggle as
 * subscriptionStore.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.FeatureToggle;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserRepository;
import g.f.store.CoroutineDispatchers;

/**
 * Assigns injected dependencies to the fields of a {@link RestorePurchaseActivity}.
 */
public final class RestorePurchaseActivityInjector {

  public static void injectPurchaseManager(
      final RestorePurchaseActivity view, final FeatureToggle subscriptionStore) {
    view.subscriptionStore = subscriptionStore;
  }

  public static void injectSubscriptionManager(
      final RestorePurchaseActivity view, final BillingProviderChecker billingChecker) {
    view.billingChecker = billingChecker;
  }

  public static void injectAppIdentifiers(
      final RestorePurchaseActivity view, final CoroutineDispatchers coroutineDispatchers) {
    view.coroutineDispatchers = coroutineDispatchers;
  }

  public static void injectPurchaseService(
      final RestorePurchaseActivity view, final GooglePurchaseCoordinator googlePurchaseCoordinator) {
    view.googlePurchaseCoordinator = googlePurchaseCoordinator;
  }

  /**
   * injectNavigator is the method that fills huaweiPurchaseCoordinator.
   */
  public static void injectNavigator(
      final RestorePurchaseActivity view, final HuaweiPurchaseCoordinator huaweiPurchaseCoordinator) {
    view.huaweiPurchaseCoordinator = huaweiPurchaseCoordinator;
  }

  /**
   * The UserRepository is kept as userManager.
   */
  public static void injectUserService(
      final RestorePurchaseActivity view, final UserRepository userManager) {
    view.userManager = userManager;
  }
}
