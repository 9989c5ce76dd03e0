package com.cynolor.offlinekit;

import android.content.Context;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;

import dagger.internal.f;

/**
 * Builds a new VelvaLinManager on every get(); nothing is cached here.
 */
public final class OfflineServiceFactory implements f<VelvaLinManager> {
  private final f<Context> contextProvider;

  private final f<OfflineDialectManager> dialectManagerProvider;

  private final f<DownloadTracker> downloadTrackerProvider;

  private final f<AnalyticsTracker2> analyticsTrackerProvider;

  public OfflineServiceFactory(f<Context> contextProvider,
      f<OfflineDialectManager> dialectManagerProvider, f<DownloadTracker> downloadTrackerProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.dialectManagerProvider = dialectManagerProvider;
    this.downloadTrackerProvider = downloadTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static OfflineServiceFactory create(f<Context> contextProvider,
      f<OfflineDialectManager> dialectManagerProvider, f<DownloadTracker> downloadTrackerProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider) {
    return new OfflineServiceFactory(contextProvider, dialectManagerProvider, downloadTrackerProvider, analyticsTrackerProvider);
  }

  public static VelvaLinManager newInstance(Context context, OfflineDialectManager dialectManager,
      DownloadTracker downloadTracker, AnalyticsTracker2 analyticsTracker) {
    // Argument order must match the VelvaLinManager constructor.
    return new VelvaLinManager(context, dialectManager, downloadTracker, analyticsTracker);
  }

  @Override
  public VelvaLinManager get() {
    // Each provider is asked once per call. A provider that fails therefore aborts construction
    // before any manager exists.
    return newInstance(contextProvider.get(), dialectManagerProvider.get(), downloadTrackerProvider.get(), analyticsTrackerProvider.get());
  }
}
