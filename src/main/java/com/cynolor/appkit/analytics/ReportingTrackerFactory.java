/*
 * Dagger factory that builds a BackendTracker from a tracking repository, an application coroutine
 * scope and the coroutine dispatchers. The three providers are stored as given and resolved only
 * when get() runs, so each get() asks every provider again and constructs a new tracker unless an
 * outer binding caches it.
 */
package com.cynolor.appkit.analytics;

import com.cynolor.appkit.tracking.backendtrackingapi.TrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import g.f.store.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineScope;

public final class ReportingTrackerFactory implements Factory<BackendTracker> {
  private final Provider<TrackingRepository> eventsRepositoryProvider;

  private final Provider<CoroutineScope> appDefaultScopeProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  public ReportingTrackerFactory(Provider<TrackingRepository> eventsRepositoryProvider,
      Provider<CoroutineScope> appDefaultScopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.appDefaultScopeProvider = appDefaultScopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public BackendTracker get() {
    // Providers are read in constructor-argument order: repository, then scope, then dispatchers.
    return newInstance(eventsRepositoryProvider.get(), appDefaultScopeProvider.get(), coroutineDispatchersProvider.get());
  }

  public static ReportingTrackerFactory create(Provider<TrackingRepository> eventsRepositoryProvider,
      Provider<CoroutineScope> appDefaultScopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    return new ReportingTrackerFactory(eventsRepositoryProvider, appDefaultScopeProvider, coroutineDispatchersProvider);
  }

  /**
   * Builds the tracker directly from ready values, bypassing the providers.
   */
  public static BackendTracker newInstance(TrackingRepository eventsRepository, CoroutineScope appDefaultScope,
      CoroutineDispatchers coroutineDispatchers) {
    return new BackendTracker(eventsRepository, appDefaultScope, coroutineDispatchers);
  }
}
