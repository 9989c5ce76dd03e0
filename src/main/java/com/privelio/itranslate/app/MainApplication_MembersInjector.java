/*
 * Stores dependencies into fields of a MainApplication instance, with one public static setter per
 * field that takes the target instance and the value to place. Each setter performs a single
 * assignment and returns nothing. Calling a setter again replaces the earlier value, and a null
 * argument is stored unchanged. The setters share no state and none reads another's field, so they
 * can run in any order. The class holds no fields of its own, so the setters are called through
 * the class name.
 */
package com.privelio.itranslate.app;

import com.dormevan.injet.Injector;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.theirs.TheirsSdk;
import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.rating.RatingSettings;
import com.privelio.itranslate.app.tracking.AnalyticsInitializer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class MainApplication_MembersInjector implements MembersInjector {
  public static void injectAnalyticsTracker(MainApplication instance, AnalyticsTracker2 analytics) {
    instance.analytics = analytics;
  }

  public static void injectAndroidInjector(MainApplication instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Writes the appIdentifiers field, an AppInfoProvider; the method name and the field name
   * differ, so locate the target by the assignment.
   */
  public static void injectFoundationKit(MainApplication instance,
      AppInfoProvider appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }

  /**
   * Despite the method name, the value is an AppStartupTasks and it lands in appStartup.
   */
  public static void injectAppComponent(MainApplication instance, AppStartupTasks appStartup) {
    instance.appStartup = appStartup;
  }

  public static void injectDialects(MainApplication instance, DialectRepository dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  public static void injectInjector(MainApplication instance, Injector injet) {
    instance.injet = injet;
  }

  public static void injectFirstPaywallInfoProvider(MainApplication instance,
      FirstPaywallInfoProvider firstPaywallInfoProvider) {
    instance.firstPaywallInfoProvider = firstPaywallInfoProvider;
  }

  /**
   * A PlayPassAccessProvider is stored in the field called userPremiumUseCase.
   */
  public static void injectUserPremiumUseCase(MainApplication instance,
      PlayPassAccessProvider userPremiumUseCase) {
    instance.userPremiumUseCase = userPremiumUseCase;
  }

  public static void injectNetworkClient(MainApplication instance,
      NetworkConnectivity networkWatcher) {
    instance.networkWatcher = networkWatcher;
  }

  /**
   * A PriceIncreasePopupController is stored in the field called oracleAppSettingsProvider.
   */
  public static void injectOracleAppSettingsProvider(MainApplication instance,
      PriceIncreasePopupController oracleAppSettingsProvider) {
    instance.oracleAppSettingsProvider = oracleAppSettingsProvider;
  }

  public static void injectRatingManager(MainApplication instance, RatingSettings ratingSettings) {
    instance.ratingSettings = ratingSettings;
  }

  public static void injectSecretMenu(MainApplication instance, SecretMenuEntry secretMenu) {
    instance.secretMenu = secretMenu;
  }

  public static void injectTheirsGateway(MainApplication instance, TheirsSdk theirsSdk) {
    instance.theirsSdk = theirsSdk;
  }

  public static void injectTrackingManager(MainApplication instance,
      AnalyticsInitializer trackingSdkInitializer) {
    instance.trackingSdkInitializer = trackingSdkInitializer;
  }

  public static void injectUserSettings(MainApplication instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
