/*
 * Supplies a PlayStoreClient made by SubscriptionModule.createPlayStoreClient, holding only the
 * Context provider given at construction. create() returns a new factory on each call instead of a
 * shared instance.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import com.cynolor.subscriptionkit.purchase.PlayStoreClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_ProvidePlayStoreClientFactory implements Factory<PlayStoreClient> {
  private final Provider<Context> contextProvider;

  /**
   * The provider is only stored here and is not queried until get() is called.
   */
  public SubscriptionModule_ProvidePlayStoreClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayStoreClient get() {
    // Each get() fetches a Context and passes it to createPlayStoreClient; a null from that
    // method raises NullPointerException.
    return Preconditions.checkNotNull(SubscriptionModule.createPlayStoreClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SubscriptionModule_ProvidePlayStoreClientFactory create(
      Provider<Context> contextProvider) {
    return new SubscriptionModule_ProvidePlayStoreClientFactory(contextProvider);
  }
}
