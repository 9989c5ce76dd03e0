/*
 * Produces a PurchaseCoordinator by reading a BillingProviderChecker, a GooglePurchaseCoordinator
 * and a HuaweiPurchaseCoordinator and passing them to
 * SubscriptionModule.Providers.providePurchaseCoordinator. Its output type is the one
 * PurchaseFactory consumes, and its Huawei input is the type PurchaseServiceFactory builds. The
 * result goes to h.a.h_2.e before being returned.
 */
package com.privelio.itranslate.app.injection;

import javax.inject.Provider;

public final class SubscriptionUserFactory2 implements h.a.d<com.cynolor.subscriptionkit.purchase.PurchaseCoordinator> {
  private final Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig;

  /**
   * Holds the GooglePurchaseCoordinator provider, read second in get.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator> purchaseStore;

  /**
   * Holds the HuaweiPurchaseCoordinator provider, read third in get.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator> purchaseSession;

  public SubscriptionUserFactory2(
      Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator> purchaseStore,
      Provider<com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator> purchaseSession) {
    this.purchaseConfig = purchaseConfig;
    this.purchaseStore = purchaseStore;
    this.purchaseSession = purchaseSession;
  }

  public static SubscriptionUserFactory2 create(
      Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator> purchaseStore,
      Provider<com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator> purchaseSession) {
    // Static entry point equivalent to the constructor; each call returns a new factory.
    return new SubscriptionUserFactory2(purchaseConfig, purchaseStore, purchaseSession);
  }

  public static com.cynolor.subscriptionkit.purchase.PurchaseCoordinator provideUser(
      com.cynolor.subscriptionkit.BillingProviderChecker purchaseConfig,
      com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator purchaseStore,
      com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator purchaseSession) {
    // Arguments reach the module method in the order received: checker, Google coordinator, Huawei
    // coordinator.
    com.cynolor.subscriptionkit.purchase.PurchaseCoordinator coordinator = SubscriptionModule.Providers.providePurchaseCoordinator(purchaseConfig, purchaseStore, purchaseSession);
    h.a.h_2.e(coordinator);
    return coordinator;
  }

  @Override
  public com.cynolor.subscriptionkit.purchase.PurchaseCoordinator get() {
    // Both coordinator providers are resolved on every get, before the module method sees the
    // checker, so each get builds or fetches both; if one throws, provideUser is never called.
    return provideUser(purchaseConfig.get(), purchaseStore.get(), purchaseSession.get());
  }
}
