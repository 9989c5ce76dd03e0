/*
 * Dagger Factory that keeps a Context provider and, on each get call, builds a new RatingSettings
 * from a freshly provided Context; create simply wraps the constructor.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingSettings_Factory implements Factory<RatingSettings> {
  private final Provider<Context> contextProvider;

  public RatingSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RatingSettings get() {
    return new RatingSettings(contextProvider.get());
  }

  public static RatingSettings_Factory create(Provider<Context> contextProvider) {
    return new RatingSettings_Factory(contextProvider);
  }
}
