/*
 * Dagger factory that builds an OfflinePackManager from four providers. Each get() call reads one
 * value from every provider, in the order context, OfflinePackManager2, download tracker and
 * analytics tracker. It then constructs a new manager, so this factory caches nothing, and any
 * sharing of instances depends on what the providers return. create is a static shortcut for the
 * constructor, and newInstance builds a manager from values that are already resolved.
 */
package com.cynolor.offlinekit;

import android.content.Context;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineServiceFactory implements Factory<OfflinePackManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflinePackManager2> dialectManagerProvider;

  private final Provider<DownloadTracker> downloadTrackerProvider;

  private final Provider<AnalyticsTracker2> analyticsTrackerProvider;

  public OfflineServiceFactory(Provider<Context> contextProvider,
      Provider<OfflinePackManager2> dialectManagerProvider, Provider<DownloadTracker> downloadTrackerProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.dialectManagerProvider = dialectManagerProvider;
    this.downloadTrackerProvider = downloadTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static OfflineServiceFactory create(Provider<Context> contextProvider,
      Provider<OfflinePackManager2> dialectManagerProvider, Provider<DownloadTracker> downloadTrackerProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider) {
    return new OfflineServiceFactory(contextProvider, dialectManagerProvider, downloadTrackerProvider, analyticsTrackerProvider);
  }

  /**
   * Arguments go to the OfflinePackManager constructor unchanged and in the same order.
   */
  public static OfflinePackManager newInstance(Context context, OfflinePackManager2 dialectManager,
      DownloadTracker downloadTracker, AnalyticsTracker2 analyticsTracker) {
    return new OfflinePackManager(context, dialectManager, downloadTracker, analyticsTracker);
  }

  @Override
  public OfflinePackManager get() {
    // Providers are queried again on every call, so two calls give two separate managers.
    return newInstance(contextProvider.get(), dialectManagerProvider.get(), downloadTrackerProvider.get(), analyticsTrackerProvider.get());
  }
}
