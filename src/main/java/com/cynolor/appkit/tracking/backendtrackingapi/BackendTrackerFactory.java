/*
 * Holds providers for the event store and the API client and turns them into a TrackingRepository
 * on demand; create wraps the providers and newInstance takes ready values.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a TrackingRepository, not a tracker, from an EventDao and a TrackingApiClient. Each get()
 * builds a new repository.
 */
public final class BackendTrackerFactory implements Factory<TrackingRepository> {
  private final Provider<EventDao> eventDaoProvider;

  private final Provider<TrackingApiClient> apiTrackerProvider;

  public BackendTrackerFactory(Provider<EventDao> eventDaoProvider,
      Provider<TrackingApiClient> apiTrackerProvider) {
    this.eventDaoProvider = eventDaoProvider;
    this.apiTrackerProvider = apiTrackerProvider;
  }

  @Override
  public TrackingRepository get() {
    // The event DAO is fetched before the API client, each from its own provider.
    return newInstance(eventDaoProvider.get(), apiTrackerProvider.get());
  }

  public static BackendTrackerFactory create(Provider<EventDao> eventDaoProvider,
      Provider<TrackingApiClient> apiTrackerProvider) {
    return new BackendTrackerFactory(eventDaoProvider, apiTrackerProvider);
  }

  /**
   * Bypasses the providers when both dependencies are already at hand.
   */
  public static TrackingRepository newInstance(EventDao eventDao, TrackingApiClient apiTracker) {
    return new TrackingRepository(eventDao, apiTracker);
  }
}
