/*
 * Dagger factory that builds a new HuaweiSubscriptionClient from the injected context on every
 * get; the static createInstance also lets code construct one directly.
 */
package com.cynolor.subscriptionkit.purchase;

import android.content.Context;

import javax.inject.Provider;

public final class HuaweiSubscriptionClientFactory implements dagger.internal.Factory<HuaweiSubscriptionClient> {
  private final Provider<Context> contextProvider;

  public HuaweiSubscriptionClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static HuaweiSubscriptionClientFactory create(Provider<Context> contextProvider) {
    return new HuaweiSubscriptionClientFactory(contextProvider);
  }

  public static HuaweiSubscriptionClient createInstance(Context context) {
    return new HuaweiSubscriptionClient(context);
  }

  @Override
  public HuaweiSubscriptionClient get() {
    // Nothing is cached: each call reads the provider and creates a separate client.
    return createInstance(contextProvider.get());
  }
}
