/*
 * Creates AdsViewModel instances from four suppliers: an Application, an analytics tracker, the
 * user settings and a PlayPassAccessProvider. The factory keeps the suppliers, and each get()
 * pulls one value from every supplier in constructor order, after which newInstance builds a new
 * AdsViewModel. Two get() calls therefore give two distinct view model objects. The static create
 * methods build the factory, and newInstance builds the view model directly from ready values.
 */
package com.privelio.itranslate.app.ads;

import android.app.Application;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.Factory;
import dagger.internal.Providers;

import javax.inject.Provider;

public final class AdsViewModel_Factory implements Factory<AdsViewModel> {
  /**
   * Fields are final and set once in the constructor, so the factory never swaps a supplier after
   * creation.
   */
  private final dagger.internal.Provider<Application> appProvider;

  private final dagger.internal.Provider<AnalyticsTracker2> analyticsTrackerProvider;

  private final dagger.internal.Provider<UserSettings> userSettingsProvider;

  private final dagger.internal.Provider<PlayPassAccessProvider> isUserPremiumUseCaseProvider;

  public AdsViewModel_Factory(
      dagger.internal.Provider<Application> appProvider,
      dagger.internal.Provider<AnalyticsTracker2> analyticsTrackerProvider,
      dagger.internal.Provider<UserSettings> userSettingsProvider,
      dagger.internal.Provider<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    this.appProvider = appProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.isUserPremiumUseCaseProvider = isUserPremiumUseCaseProvider;
  }

  @Override
  public AdsViewModel get() {
    // Java evaluates the arguments left to right, so suppliers are asked in the order app,
    // tracker, settings, premium provider. If one throws, the later ones are not asked and no view
    // model is built.
    return newInstance(
        appProvider.get(),
        analyticsTrackerProvider.get(),
        userSettingsProvider.get(),
        isUserPremiumUseCaseProvider.get());
  }

  public static AdsViewModel_Factory create(
      dagger.internal.Provider<Application> appProvider,
      dagger.internal.Provider<AnalyticsTracker2> analyticsTrackerProvider,
      dagger.internal.Provider<UserSettings> userSettingsProvider,
      dagger.internal.Provider<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    // Passes the dagger providers through unchanged, unlike the javax overload below.
    return new AdsViewModel_Factory(
        appProvider, analyticsTrackerProvider, userSettingsProvider, isUserPremiumUseCaseProvider);
  }

  /**
   * Overload for javax.inject.Provider inputs; each one passes through Providers.asDaggerProvider before reaching the
   * same constructor.
   */
  public static AdsViewModel_Factory create(
      Provider<Application> appProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<PlayPassAccessProvider> isUserPremiumUseCaseProvider) {
    return new AdsViewModel_Factory(
        Providers.asDaggerProvider(appProvider),
        Providers.asDaggerProvider(analyticsTrackerProvider),
        Providers.asDaggerProvider(userSettingsProvider),
        Providers.asDaggerProvider(isUserPremiumUseCaseProvider));
  }

  public static AdsViewModel newInstance(
      Application app,
      AnalyticsTracker2 analytics,
      UserSettings userSettings,
      PlayPassAccessProvider isUserPremiumUseCase) {
    // No caching or null checks happen here; each call constructs a new view model from exactly
    // the arguments given.
    return new AdsViewModel(app, analytics, userSettings, isUserPremiumUseCase);
  }
}
