/*
 * Static helpers that each write one injected dependency straight into a field of a ProActivity.
 * They hold no state, perform no checks and can be called in any order; a second call just
 * replaces the field. Read each body for the field it writes: injectAppIdentifiers stores
 * CoroutineDispatchers, and injectPurchaseSettings stores the SubscriptionStatusSource as
 * licenseManager.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.ManageSubscriptionUtil;
import com.cynolor.subscriptionkit.SubscriptionStatusSource;
import com.cynolor.subscriptionuikit.ActivityInjector;
import com.cynolor.subscriptionuikit.SubscriptionScreenFactory;
import g.f.store.CoroutineDispatchers;

/**
 * Assigns injected dependencies to the fields of a {@link ProActivity}.
 */
public final class ProActivityInjector {

  public static void injectSubscriptionManager(
      final ProActivity view, final BillingProviderChecker billingChecker) {
    view.billingChecker = billingChecker;
  }

  public static void injectAppIdentifiers(
      final ProActivity view, final CoroutineDispatchers coroutineDispatchers) {
    view.coroutineDispatchers = coroutineDispatchers;
  }

  public static void injectPurchaseSettings(
      final ProActivity view, final SubscriptionStatusSource licenseManager) {
    view.licenseManager = licenseManager;
  }

  public static void injectPurchaseService(
      final ProActivity view, final ManageSubscriptionUtil manageSubscriptionUtil) {
    view.manageSubscriptionUtil = manageSubscriptionUtil;
  }

  public static void injectScreenFactory(
      final ProActivity view, final SubscriptionScreenFactory purchaseScreens) {
    view.purchaseScreens = purchaseScreens;
  }

  /**
   * The ActivityInjector lands in restorePurchaseIntentProvider, not in a field named after the
   * interface.
   */
  public static void injectActivityInjector(
      final ProActivity view, final ActivityInjector restorePurchaseIntentProvider) {
    view.restorePurchaseIntentProvider = restorePurchaseIntentProvider;
  }

  /**
   * Stores the ViewModelFactory in viewModelFactory; null is accepted without a check.
   */
  public static void injectNavigator(
      final ProActivity view, final ViewModelFactory viewModelFactory) {
    view.viewModelFactory = viewModelFactory;
  }
}
