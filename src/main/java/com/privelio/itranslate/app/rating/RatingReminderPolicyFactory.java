/*
 * Builds RatingReminderPolicy objects from three providers. get asks each provider for a value on
 * every call and passes the values to the static newInstance, so each call yields a new policy.
 * create is a static shortcut for the constructor, and newInstance can be called directly when the
 * dependencies are already at hand.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;

import com.cynolor.subscriptionkit.SubscriptionStatusSource;

import javax.inject.Provider;

public final class RatingReminderPolicyFactory implements h.a.d<RatingReminderPolicy> {
  private final Provider<Context> contextProvider;

  private final Provider<RatingSettings> settingsProvider;

  private final Provider<SubscriptionStatusSource> licenseManagerProvider;

  public RatingReminderPolicyFactory(Provider<Context> contextProvider,
      Provider<RatingSettings> settingsProvider,
      Provider<SubscriptionStatusSource> licenseManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public RatingReminderPolicy get() {
    // The providers are read in the order context, settings, subscription source. Whether they
    // return shared objects depends on each provider.
    return newInstance(contextProvider.get(), settingsProvider.get(), licenseManagerProvider.get());
  }

  public static RatingReminderPolicyFactory create(Provider<Context> contextProvider,
      Provider<RatingSettings> settingsProvider,
      Provider<SubscriptionStatusSource> licenseManagerProvider) {
    return new RatingReminderPolicyFactory(contextProvider, settingsProvider, licenseManagerProvider);
  }

  public static RatingReminderPolicy newInstance(Context context,
      RatingSettings ratingReminderSettings, SubscriptionStatusSource licenseManager) {
    return new RatingReminderPolicy(context, ratingReminderSettings, licenseManager);
  }
}
