/*
 * Dagger factory that produces a new PendingVerificationStore from the injected context on each
 * get; the static createInstance builds one directly from a given context.
 */
package com.cynolor.subscriptionkit.purchase;

import android.content.Context;

import javax.inject.Provider;

public final class PurchaseServiceFactory implements dagger.internal.Factory<PendingVerificationStore> {
  private final Provider<Context> contextProvider;

  public PurchaseServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PurchaseServiceFactory create(Provider<Context> contextProvider) {
    return new PurchaseServiceFactory(contextProvider);
  }

  public static PendingVerificationStore createInstance(Context context) {
    return new PendingVerificationStore(context);
  }

  @Override
  public PendingVerificationStore get() {
    // The context provider is read on every call, so each store gets whatever context the provider
    // supplies at that moment.
    return createInstance(contextProvider.get());
  }
}
