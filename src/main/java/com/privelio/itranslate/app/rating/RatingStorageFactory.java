package com.privelio.itranslate.app.rating;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Creates a new RatingSettings from a Context on each get(). RatingManagerFactory consumes that
 * type.
 */
public final class RatingStorageFactory implements Factory<RatingSettings> {
  private final Factory<Context> contextProvider;

  public RatingStorageFactory(Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RatingStorageFactory create(Factory<Context> contextProvider) {
    return new RatingStorageFactory(contextProvider);
  }

  public static RatingSettings newInstance(Context context) {
    return new RatingSettings(context);
  }

  @Override
  public RatingSettings get() {
    return newInstance((Context)contextProvider.get());
  }
}
