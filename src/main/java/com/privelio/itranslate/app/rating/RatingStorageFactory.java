/*
 * Dagger factory that turns a Context supplier into a new RatingSettings on each get, by fetching
 * the context and passing it to newInstance.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingStorageFactory implements Factory<RatingSettings> {
  /**
   * Queried on every get, so each call uses whatever Context the provider yields then.
   */
  private final Provider<Context> contextProvider;

  public RatingStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RatingStorageFactory create(Provider<Context> contextProvider) {
    return new RatingStorageFactory(contextProvider);
  }

  public static RatingSettings newInstance(Context context) {
    return new RatingSettings(context);
  }

  @Override
  public RatingSettings get() {
    return newInstance(contextProvider.get());
  }
}
