/*
 * Dagger factory that builds a ReceiptProvider from three injected providers: the billing-provider
 * checker and two store coordinators. get resolves each Provider when it is called and hands the
 * results to newInstance, so every get call constructs a new ReceiptProvider. create and
 * newInstance are static entry points for wiring code that already holds providers or instances.
 */
package com.cynolor.subscriptionkit.purchase;

import com.cynolor.subscriptionkit.BillingProviderChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptProviderFactory implements Factory<ReceiptProvider> {
  private final Provider<BillingProviderChecker> billingProviderChecker;

  private final Provider<GooglePurchaseCoordinator> googlePurchaseCoordinator;

  private final Provider<HuaweiPurchaseCoordinator> huaweiPurchaseCoordinator;

  public ReceiptProviderFactory(
    Provider<BillingProviderChecker> billingProviderChecker,
    Provider<GooglePurchaseCoordinator> googlePurchaseCoordinator,
    Provider<HuaweiPurchaseCoordinator> huaweiPurchaseCoordinator
  ) {
    this.billingProviderChecker = billingProviderChecker;
    this.googlePurchaseCoordinator = googlePurchaseCoordinator;
    this.huaweiPurchaseCoordinator = huaweiPurchaseCoordinator;
  }

  @Override
  public ReceiptProvider get() {

    // The providers are resolved in argument order on each call; whether they return shared or
    // fresh instances depends on their own bindings.
    return newInstance(billingProviderChecker.get(), googlePurchaseCoordinator.get(), huaweiPurchaseCoordinator.get());
  }

  public static ReceiptProviderFactory create(
    Provider<BillingProviderChecker> billingProviderChecker,
    Provider<GooglePurchaseCoordinator> googlePurchaseCoordinator,
    Provider<HuaweiPurchaseCoordinator> huaweiPurchaseCoordinator
  ) {
    return new ReceiptProviderFactory(billingProviderChecker, googlePurchaseCoordinator, huaweiPurchaseCoordinator);
  }

  /**
   * No null checks; arguments reach the ReceiptProvider constructor unchanged.
   */
  public static ReceiptProvider newInstance(
    BillingProviderChecker billingProviderChecker, GooglePurchaseCoordinator googlePurchaseCoordinator,
    HuaweiPurchaseCoordinator huaweiPurchaseCoordinator) {
    return new ReceiptProvider(billingProviderChecker, googlePurchaseCoordinator, huaweiPurchaseCoordinator);
  }
}
