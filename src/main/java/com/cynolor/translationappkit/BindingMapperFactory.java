/*
 * Dagger factory that produces a new DialectPreferences on every get(), built for the Context its
 * provider supplies.
 */
package com.cynolor.translationappkit;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BindingMapperFactory implements Factory<DialectPreferences> {
  private final Provider contextProvider;

  public BindingMapperFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DialectPreferences get() {
    return newInstance((Context) contextProvider.get());
  }

  /**
   * Only stores the provider; no Context is requested until get() runs.
   */
  public static BindingMapperFactory create(Provider contextProvider) {
    return new BindingMapperFactory(contextProvider);
  }

  public static DialectPreferences newInstance(Context context) {
    return new DialectPreferences(context);
  }
}
