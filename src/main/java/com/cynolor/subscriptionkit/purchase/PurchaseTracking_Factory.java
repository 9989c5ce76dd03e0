/*
 * Builds PurchaseTracking objects. Each get() call fetches an AppProductIdentifiers from the held
 * provider and passes it to newInstance, so every call yields a new PurchaseTracking. The static
 * create wraps a provider, and newInstance takes a ready value.
 */
package com.cynolor.subscriptionkit.purchase;

import javax.inject.Provider;

public final class PurchaseTracking_Factory implements Provider<PurchaseTracking> {
  private final Provider<AppProductIdentifiers> productIdentifiersProvider;

  public PurchaseTracking_Factory(Provider<AppProductIdentifiers> productIdentifiersProvider) {
    this.productIdentifiersProvider = productIdentifiersProvider;
  }

  @Override
  public PurchaseTracking get() {
    return newInstance(productIdentifiersProvider.get());
  }

  public static PurchaseTracking_Factory create(
      Provider<AppProductIdentifiers> productIdentifiersProvider) {
    return new PurchaseTracking_Factory(productIdentifiersProvider);
  }

  public static PurchaseTracking newInstance(AppProductIdentifiers productIdentifiers) {
    return new PurchaseTracking(productIdentifiers);
  }
}
