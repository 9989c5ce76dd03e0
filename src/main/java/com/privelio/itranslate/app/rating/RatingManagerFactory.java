/*
 * Dagger factory that builds a RatingPromptPolicy from three suppliers: a Context, the
 * RatingSettings that RatingStorageFactory produces, and a PlayPassAccessProvider. Nothing is
 * fetched until get, which asks each supplier once and passes the results to newInstance.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;

import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingManagerFactory implements Factory<RatingPromptPolicy> {
  private final Provider<Context> contextProvider;

  private final Provider<RatingSettings> ratingSettingsProvider;

  private final Provider<PlayPassAccessProvider> playPassProvider;

  public RatingManagerFactory(Provider<Context> contextProvider, Provider<RatingSettings> ratingSettingsProvider,
      Provider<PlayPassAccessProvider> playPassProvider) {
    this.contextProvider = contextProvider;
    this.ratingSettingsProvider = ratingSettingsProvider;
    this.playPassProvider = playPassProvider;
  }

  public static RatingManagerFactory create(Provider<Context> contextProvider,
      Provider<RatingSettings> ratingSettingsProvider, Provider<PlayPassAccessProvider> playPassProvider) {
    return new RatingManagerFactory(contextProvider, ratingSettingsProvider, playPassProvider);
  }

  /**
   * Direct path that skips the providers, for callers that already hold all three values.
   */
  public static RatingPromptPolicy newInstance(Context context,
      RatingSettings ratingSettings, PlayPassAccessProvider playPassAccess) {
    return new RatingPromptPolicy(context, ratingSettings, playPassAccess);
  }

  @Override
  public RatingPromptPolicy get() {
    // Arguments are evaluated left to right, so the context is fetched first and play-pass access
    // last; each call returns a new policy.
    return newInstance((Context)contextProvider.get(), (RatingSettings)ratingSettingsProvider.get(), (PlayPassAccessProvider)playPassProvider.get());
  }
}
