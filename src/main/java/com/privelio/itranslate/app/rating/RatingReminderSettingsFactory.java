/*
 * Builds a new RatingSettings from the provider's Context on every get call. create wraps the
 * constructor, and newInstance builds settings straight from a Context without any provider.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;

import javax.inject.Provider;

public final class RatingReminderSettingsFactory implements dagger.internal.Factory<RatingSettings> {
  private final Provider<Context> contextProvider;

  public RatingReminderSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RatingSettings get() {
    return newInstance(contextProvider.get());
  }

  public static RatingReminderSettingsFactory create(Provider<Context> contextProvider) {
    return new RatingReminderSettingsFactory(contextProvider);
  }

  public static RatingSettings newInstance(Context context) {
    return new RatingSettings(context);
  }
}
