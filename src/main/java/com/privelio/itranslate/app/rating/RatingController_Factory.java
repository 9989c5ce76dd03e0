/*
 * Dagger Factory for RatingController that holds providers for its two dependencies instead of the
 * values themselves. Each get call pulls one RatingSettings and one EventTracker from those
 * providers and passes them to a new controller; create is a static shorthand for the constructor.
 */
package com.privelio.itranslate.app.rating;

import com.cynolor.appkit.tracking.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingController_Factory implements Factory<RatingController> {
  private final Provider<RatingSettings> ratingSettingsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public RatingController_Factory(Provider<RatingSettings> ratingSettingsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.ratingSettingsProvider = ratingSettingsProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public RatingController get() {
    // A new controller is built on every call; whether its dependencies are shared depends only on
    // the providers passed in.
    return new RatingController(ratingSettingsProvider.get(), eventTrackerProvider.get());
  }

  public static RatingController_Factory create(
      Provider<RatingSettings> ratingSettingsProvider, Provider<EventTracker> eventTrackerProvider) {
    return new RatingController_Factory(ratingSettingsProvider, eventTrackerProvider);
  }
}
