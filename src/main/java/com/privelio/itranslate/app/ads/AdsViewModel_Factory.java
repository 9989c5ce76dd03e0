package com.privelio.itranslate.app.ads;

import android.app.Application;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.f;
import dagger.internal.g;

import javax.inject.Provider;

/**
 * Keeps no built instance: each get() pulls all four dependencies and returns a new AdsViewModel.
 */
public final class AdsViewModel_Factory implements f<AdsViewModel> {
  private final f<Application> appProvider;

  private final f<AnalyticsTracker2> analyticsTrackerProvider;

  private final f<UserSettings> userSettingsProvider;

  private final f<PlayPassAccessProvider> isUserPremiumUseCaseProvider;

  public AdsViewModel_Factory(
      f<Application> appProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider,
      f<UserSettings> userSettingsProvider,
      f<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    this.appProvider = appProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.isUserPremiumUseCaseProvider = isUserPremiumUseCaseProvider;
  }

  @Override
  public AdsViewModel get() {
    // Arguments are positional, but all four types differ, so a reordering fails to compile.
    return newInstance(
        appProvider.get(),
        analyticsTrackerProvider.get(),
        userSettingsProvider.get(),
        isUserPremiumUseCaseProvider.get());
  }

  public static AdsViewModel_Factory create(
      f<Application> appProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider,
      f<UserSettings> userSettingsProvider,
      f<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    return new AdsViewModel_Factory(
        appProvider, analyticsTrackerProvider, userSettingsProvider, isUserPremiumUseCaseProvider);
  }

  /**
   * Overload for javax.inject.Provider inputs; each one passes through g.a before reaching the
   * same constructor.
   */
  public static AdsViewModel_Factory create(
      Provider<Application> appProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    return new AdsViewModel_Factory(
        g.a(appProvider),
        g.a(analyticsTrackerProvider),
        g.a(userSettingsProvider),
        g.a(isUserPremiumUseCaseProvider));
  }

  /**
   * Static, so a caller that already holds the four objects can build one without any provider.
   */
  public static AdsViewModel newInstance(
      Application app,
      AnalyticsTracker2 analytics,
      UserSettings userSettings,
      PlayPassAccessProvider isUserPremiumUseCase) {
    return new AdsViewModel(app, analytics, userSettings, isUserPremiumUseCase);
  }
}
