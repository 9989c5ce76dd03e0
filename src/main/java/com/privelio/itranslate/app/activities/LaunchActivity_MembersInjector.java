/*
 * Assigns LaunchActivity's injected fields through public static methods, one per field, each
 * writing its argument straight into the instance. The methods keep no state and do not depend on
 * one another, so they may run in any order. A repeated call overwrites the field, and a null
 * argument is stored as is. Several method names refer to something other than the type they
 * accept, so the parameter type and the assignment show which field a call fills.
 */
package com.privelio.itranslate.app.activities;

import com.dormevan.injet.Injector;
import com.dormevan.legal.Legal;
import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.privelio.itranslate.app.AppStartupTasks;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.legal.AdConsentManager;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class LaunchActivity_MembersInjector implements MembersInjector {
  public static void injectAnalyticsTracker(LaunchActivity instance,
      AnalyticsTracker2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Takes an AppStartupTasks despite the AppConfig name and writes it to appStartup.
   */
  public static void injectAppConfig(LaunchActivity instance, AppStartupTasks appStartup) {
    instance.appStartup = appStartup;
  }

  public static void injectInjector(LaunchActivity instance, Injector injector) {
    instance.injector = injector;
  }

  public static void injectIsUserPremiumUseCase(LaunchActivity instance,
      PlayPassAccessProvider isUserPremiumUseCase) {
    instance.isUserPremiumUseCase = isUserPremiumUseCase;
  }

  public static void injectLegalManager(LaunchActivity instance, Legal legal) {
    instance.legal = legal;
  }

  public static void injectNetworkClient(LaunchActivity instance,
      NetworkConnectivity networkState) {
    instance.networkState = networkState;
  }

  public static void injectOfflineManager(LaunchActivity instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectOracleAppSettingsProvider(LaunchActivity instance,
      PriceIncreasePopupController oracleAppSettingsProvider) {
    instance.oracleAppSettingsProvider = oracleAppSettingsProvider;
  }

  /**
   * The parameter is an AdConsentManager that goes into the trackerInitializer field, so the
   * method name, the field name and the type all differ.
   */
  public static void injectLegalConsent(LaunchActivity instance,
      AdConsentManager trackerInitializer) {
    instance.trackerInitializer = trackerInitializer;
  }

  public static void injectUserSettings(LaunchActivity instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
