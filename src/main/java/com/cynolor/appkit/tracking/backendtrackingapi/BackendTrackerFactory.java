package com.cynolor.appkit.tracking.backendtrackingapi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces an EventsRepository, not a tracker, from an EventDao and an ApiTracker. Each get()
 * builds a new repository.
 */
public final class BackendTrackerFactory implements Factory<EventsRepository> {
  private final Provider<EventDao> eventDaoProvider;

  private final Provider<ApiTracker> apiTrackerProvider;

  public BackendTrackerFactory(Provider<EventDao> eventDaoProvider,
      Provider<ApiTracker> apiTrackerProvider) {
    this.eventDaoProvider = eventDaoProvider;
    this.apiTrackerProvider = apiTrackerProvider;
  }

  @Override
  public EventsRepository get() {
    return newInstance(eventDaoProvider.get(), apiTrackerProvider.get());
  }

  public static BackendTrackerFactory create(Provider<EventDao> eventDaoProvider,
      Provider<ApiTracker> apiTrackerProvider) {
    return new BackendTrackerFactory(eventDaoProvider, apiTrackerProvider);
  }

  /**
   * Builds the repository directly from resolved dependencies, without going through the
   * providers.
   */
  public static EventsRepository newInstance(EventDao eventDao, ApiTracker apiTracker) {
    return new EventsRepository(eventDao, apiTracker);
  }
}
