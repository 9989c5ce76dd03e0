/*
 * Supplies PurchaseTracking by resolving ProductIdentifiers from one provider and passing it to
 * StoreModule.Companion.provideProductPurchase. A null result makes Dagger's
 * checkNotNullFromProvides throw, so null never reaches the graph.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.purchase.PurchaseTracking;

import javax.inject.Provider;

public final class PurchaseTrackingFactory implements dagger.internal.Factory<PurchaseTracking> {
  private final Provider<ProductIdentifiers> provider;

  public PurchaseTrackingFactory(Provider<ProductIdentifiers> provider) {
    this.provider = provider;
  }

  /**
   * Resolves the provider again on every call, and no instance is kept here.
   */
  @Override
  public PurchaseTracking get() {
    return provideTracking(provider.get());
  }

  public static PurchaseTrackingFactory create(Provider<ProductIdentifiers> provider) {
    return new PurchaseTrackingFactory(provider);
  }

  public static PurchaseTracking provideTracking(ProductIdentifiers productIdentifiers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(StoreModule.Companion.provideProductPurchase(productIdentifiers));
  }
}
