/*
 * Creates ManageSubscriptionUtil from a billing checker plus Google and Huawei purchase
 * coordinators. This happens either through get(), which pulls a value from each provider on every
 * call, or directly through newInstance.
 */
package com.cynolor.subscriptionkit;

import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;

import javax.inject.Provider;

public final class SubscriptionServiceFactory implements dagger.internal.Factory<ManageSubscriptionUtil> {

  private final Provider<BillingProviderChecker> checkerProvider;
  private final Provider<GooglePurchaseCoordinator> purchaseManagerProvider;
  /**
   * Supplies the Huawei coordinator; every constructor and factory method here takes checker,
   * Google and Huawei arguments in that order.
   */
  private final Provider<HuaweiPurchaseCoordinator> purchaseStoreProvider;

  public SubscriptionServiceFactory(Provider<BillingProviderChecker> checkerProvider,
      Provider<GooglePurchaseCoordinator> purchaseManagerProvider,
      Provider<HuaweiPurchaseCoordinator> purchaseStoreProvider) {
    this.checkerProvider = checkerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.purchaseStoreProvider = purchaseStoreProvider;
  }
    
  @Override
  public ManageSubscriptionUtil get() {
      // Nothing is cached: each call builds a new ManageSubscriptionUtil, and whether its
      // dependencies are shared depends on the providers.
      return newInstance(checkerProvider.get(), purchaseManagerProvider.get(), purchaseStoreProvider.get());
  }

  public static SubscriptionServiceFactory create(Provider<BillingProviderChecker> checkerProvider,
      Provider<GooglePurchaseCoordinator> purchaseManagerProvider,
      Provider<HuaweiPurchaseCoordinator> purchaseStoreProvider) {
    return new SubscriptionServiceFactory(checkerProvider, purchaseManagerProvider, purchaseStoreProvider);
  }
  
  public static ManageSubscriptionUtil newInstance(BillingProviderChecker checker,
      GooglePurchaseCoordinator manager, HuaweiPurchaseCoordinator store) {
      return new ManageSubscriptionUtil(checker, manager, store);
  }
}
