/*
 * Produces a ProductPurchaseData by reading three providers and passing the values to
 * SubscriptionModule.Providers.provideProductPurchaseData, whose result goes to h.a.h_2.e before
 * being returned. It takes a PurchaseCoordinator, the same type SubscriptionUserFactory2 in this
 * package produces. The constructor only stores the providers, so nothing is resolved until get.
 */
package com.privelio.itranslate.app.injection;

import javax.inject.Provider;

public final class PurchaseFactory implements h.a.d<com.cynolor.subscriptionkit.purchase.ProductPurchaseData> {
  private final Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig;

  /**
   * The PurchaseCoordinator is resolved on every get, before the module method runs, whatever that
   * method does with it.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.PurchaseCoordinator> purchaseStore;

  private final Provider<com.cynolor.subscriptionkit.purchase.ProductIdentifiers> purchaseSession;

  public PurchaseFactory(
      Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.purchase.PurchaseCoordinator> purchaseStore,
      Provider<com.cynolor.subscriptionkit.purchase.ProductIdentifiers> purchaseSession) {
    this.purchaseConfig = purchaseConfig;
    this.purchaseStore = purchaseStore;
    this.purchaseSession = purchaseSession;
  }

  public static PurchaseFactory create(
      Provider<com.cynolor.subscriptionkit.BillingProviderChecker> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.purchase.PurchaseCoordinator> purchaseStore,
      Provider<com.cynolor.subscriptionkit.purchase.ProductIdentifiers> purchaseSession) {
    // Static entry point equivalent to the constructor; each call returns a new factory.
    return new PurchaseFactory(purchaseConfig, purchaseStore, purchaseSession);
  }

  public static com.cynolor.subscriptionkit.purchase.ProductPurchaseData provideService(
      com.cynolor.subscriptionkit.BillingProviderChecker purchaseConfig,
      com.cynolor.subscriptionkit.purchase.PurchaseCoordinator purchaseStore,
      com.cynolor.subscriptionkit.purchase.ProductIdentifiers purchaseSession) {
    // Arguments reach the module method in the order received: billing checker, coordinator,
    // product identifiers.
    com.cynolor.subscriptionkit.purchase.ProductPurchaseData purchaseData = SubscriptionModule.Providers.provideProductPurchaseData(purchaseConfig, purchaseStore, purchaseSession);
    h.a.h_2.e(purchaseData);
    return purchaseData;
  }

  @Override
  public com.cynolor.subscriptionkit.purchase.ProductPurchaseData get() {
    // Providers are read left to right; if one throws, the later ones are not read and
    // provideService is not called.
    return provideService(purchaseConfig.get(), purchaseStore.get(), purchaseSession.get());
  }
}
