package com.cynolor.appkit.analytics;

import com.cynolor.appkit.tracking.backendtrackingapi.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.j0;

/**
 * Dagger factory for BackendTracker. Each get() reads all three providers and builds a new
 * instance, so any reuse or scoping comes from the providers, not from this class.
 */
public final class ReportingTrackerFactory implements Factory<BackendTracker> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<j0> appDefaultScopeProvider;

  private final Provider<g.f.a.c> coroutineDispatchersProvider;

  public ReportingTrackerFactory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<j0> appDefaultScopeProvider,
      Provider<g.f.a.c> coroutineDispatchersProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.appDefaultScopeProvider = appDefaultScopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public BackendTracker get() {
    return newInstance(eventsRepositoryProvider.get(), appDefaultScopeProvider.get(), coroutineDispatchersProvider.get());
  }

  public static ReportingTrackerFactory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<j0> appDefaultScopeProvider,
      Provider<g.f.a.c> coroutineDispatchersProvider) {
    return new ReportingTrackerFactory(eventsRepositoryProvider, appDefaultScopeProvider, coroutineDispatchersProvider);
  }

  /**
   * Builds the tracker from already resolved dependencies, bypassing the providers; argument order
   * must match the BackendTracker constructor.
   */
  public static BackendTracker newInstance(EventsRepository eventsRepository, j0 appDefaultScope,
      g.f.a.c coroutineDispatchers) {
    return new BackendTracker(eventsRepository, appDefaultScope, coroutineDispatchers);
  }
}
