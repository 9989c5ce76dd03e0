package com.privelio.itranslate.app.rating;

import android.content.Context;

import dagger.internal.f;

/**
 * Creates a new RatingSettings from a Context on each get(). RatingManagerFactory consumes that
 * type.
 */
public final class RatingStorageFactory implements f {
  private final f contextProvider;

  public RatingStorageFactory(f contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RatingStorageFactory create(f contextProvider) {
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
