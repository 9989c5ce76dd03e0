/*
 * Fills NavigationActivity's fields through static setters, one assignment each: ads view model,
 * analytics, app info, dialects, alert dialog, force updater, premium check, offline manager,
 * price popup presenter, view model factory and voice source. No setter reads or checks another
 * field, so order is free and nulls pass through. Calling a setter twice leaves only the second
 * value. Method names often do not match the type or field, so follow the assignment when wiring a
 * new dependency.
 */
package com.privelio.itranslate.app.activities;

import com.dormevan.forceupdater.ForceUpdater;
import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.AppAlert;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.privelio.itranslate.app.ads.AdsViewModel;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.priceincrease.PriceIncreasePopupPresenter;

import dagger.MembersInjector;

public abstract class NavigationActivity_MembersInjector implements MembersInjector {
  public static void injectAdsViewModel(NavigationActivity instance, AdsViewModel adsViewModel) {
    instance.adsViewModel = adsViewModel;
  }

  public static void injectAnalyticsTracker(NavigationActivity instance,
      AnalyticsTracker2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Writes appIdentifiers, whose type is AppInfoProvider.
   */
  public static void injectFoundationKit(NavigationActivity instance,
      AppInfoProvider appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }

  /**
   * Takes a DialectRepository, the same type the MainApplication setter of this name takes,
   * whereas the settings, suggestion and voice recording activities receive a DialectDataSource.
   */
  public static void injectDialects(NavigationActivity instance,
      DialectRepository dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  /**
   * Stores an AppAlert into errorResourcesDialog; the method name refers to neither of these.
   */
  public static void injectAppKitManager(NavigationActivity instance,
      AppAlert errorResourcesDialog) {
    instance.errorResourcesDialog = errorResourcesDialog;
  }

  public static void injectForceUpdater(NavigationActivity instance, ForceUpdater forceUpdater) {
    instance.forceUpdater = forceUpdater;
  }

  public static void injectIsUserPremiumUseCase(NavigationActivity instance,
      PlayPassAccessProvider isUserPremiumUseCase) {
    instance.isUserPremiumUseCase = isUserPremiumUseCase;
  }

  public static void injectOfflineManager(NavigationActivity instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  /**
   * The PriceIncreasePopupPresenter goes into priceIncreasePopup.
   */
  public static void injectPriceIncreaseManager(NavigationActivity instance,
      PriceIncreasePopupPresenter priceIncreasePopup) {
    instance.priceIncreasePopup = priceIncreasePopup;
  }

  public static void injectAppDi(NavigationActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores a VoiceDataSource in the voiceDataSource field.
   */
  public static void injectSpeechSynthesizer(NavigationActivity instance,
      VoiceDataSource voiceDataSource) {
    instance.voiceDataSource = voiceDataSource;
  }
}
