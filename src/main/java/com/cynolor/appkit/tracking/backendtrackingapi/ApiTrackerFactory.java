package com.cynolor.appkit.tracking.backendtrackingapi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackingApiClient. Each get() reads both providers and builds a new instance unless
 * the caller caches the result.
 */
public final class ApiTrackerFactory implements Factory<TrackingApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackingApi> apiProvider;

  public ApiTrackerFactory(Provider<Context> contextProvider, Provider<TrackingApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TrackingApiClient get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static ApiTrackerFactory create(Provider<Context> contextProvider,
      Provider<TrackingApi> apiProvider) {
    return new ApiTrackerFactory(contextProvider, apiProvider);
  }

  /**
   * Builds directly from resolved dependencies.
   */
  public static TrackingApiClient newInstance(Context context, TrackingApi api) {
    return new TrackingApiClient(context, api);
  }
}
