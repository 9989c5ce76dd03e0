/*
 * Builds an androidx.lifecycle.j0 value from eleven providers by delegating to
 * ViewModelModule.Providers.provideMainViewModel. The constructor and create just keep the
 * providers; get resolves all eleven in field order and passes them to the static
 * provideViewModel, which calls the module method, hands the result to h.a.h_2.e and returns it.
 * Several fields are named after something other than the type they hold, so the declared types
 * are the reliable guide to which argument is which.
 */
package com.privelio.itranslate.app.injection;

import android.app.Application;

import javax.inject.Provider;

public final class OfflineViewModelFactory implements h.a.d<androidx.lifecycle.j0> {
  private final Provider<Application> application;

  /**
   * Holds the AppIdentifiers provider, read second in get.
   */
  private final Provider<com.cynolor.foundationkit.AppIdentifiers> analytics;

  private final Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository;

  /**
   * Holds the TranslationManager provider, read fourth in get.
   */
  private final Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities;

  /**
   * Holds the TranslationRatingApiClient provider, read fifth in get.
   */
  private final Provider<com.cynolor.translationkit.translation.TranslationRatingApiClient> translationRepository;

  /**
   * Holds the RatingReminderPolicy provider, read sixth in get.
   */
  private final Provider<com.privelio.itranslate.app.rating.RatingReminderPolicy> dialogSettings;

  private final Provider<com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager> privacyPolicy;

  /**
   * Holds the SubscriptionStatusSource provider, read eighth in get.
   */
  private final Provider<com.cynolor.subscriptionkit.SubscriptionStatusSource> subscriptionService;

  private final Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings;

  /**
   * Holds the OfflineRepository provider, read tenth, just before the pack manager.
   */
  private final Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings;

  /**
   * Supplies the plain OfflinePackManager type, not the OfflinePackManager2 variant that
   * OfflineManagerViewModelFactory takes.
   */
  private final Provider<com.cynolor.offlinekit.OfflinePackManager> offlineService;

  public OfflineViewModelFactory(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities,
      Provider<com.cynolor.translationkit.translation.TranslationRatingApiClient> translationRepository,
      Provider<com.privelio.itranslate.app.rating.RatingReminderPolicy> dialogSettings,
      Provider<com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager> privacyPolicy,
      Provider<com.cynolor.subscriptionkit.SubscriptionStatusSource> subscriptionService,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings,
      Provider<com.cynolor.offlinekit.OfflinePackManager> offlineService) {
    // Assignment only; no provider is called while the factory is built, so a failing dependency
    // surfaces on the first get instead.
    this.application = application;
    this.analytics = analytics;
    this.dialectRepository = dialectRepository;
    this.utilities = utilities;
    this.translationRepository = translationRepository;
    this.dialogSettings = dialogSettings;
    this.privacyPolicy = privacyPolicy;
    this.subscriptionService = subscriptionService;
    this.appKitSettings = appKitSettings;
    this.userSettings = userSettings;
    this.offlineService = offlineService;
  }

  public static OfflineViewModelFactory create(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities,
      Provider<com.cynolor.translationkit.translation.TranslationRatingApiClient> translationRepository,
      Provider<com.privelio.itranslate.app.rating.RatingReminderPolicy> dialogSettings,
      Provider<com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager> privacyPolicy,
      Provider<com.cynolor.subscriptionkit.SubscriptionStatusSource> subscriptionService,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings,
      Provider<com.cynolor.offlinekit.OfflinePackManager> offlineService) {
    // Static entry point equivalent to the constructor; each call returns a new factory instance.
    return new OfflineViewModelFactory(application, analytics, dialectRepository, utilities, translationRepository, dialogSettings, privacyPolicy, subscriptionService, appKitSettings, userSettings, offlineService);
  }

  public static androidx.lifecycle.j0 provideViewModel(Application application,
      com.cynolor.foundationkit.AppIdentifiers analytics,
      com.cynolor.translationkit.dialects.DialectManager dialectRepository,
      com.privelio.itranslate.app.utils.TranslationManager utilities,
      com.cynolor.translationkit.translation.TranslationRatingApiClient translationRepository,
      com.privelio.itranslate.app.rating.RatingReminderPolicy dialogSettings,
      com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager privacyPolicy,
      com.cynolor.subscriptionkit.SubscriptionStatusSource subscriptionService,
      com.cynolor.appkit.connectivity.PurchaseState appKitSettings,
      com.privelio.itranslate.app.offline.OfflineRepository userSettings,
      com.cynolor.offlinekit.OfflinePackManager offlineService) {
    // The eleven values reach the module method in the order received; all eleven parameter types
    // differ, so a swapped argument would not compile.
    androidx.lifecycle.j0 viewModel = ViewModelModule.Providers.provideMainViewModel(application, analytics, dialectRepository, utilities, translationRepository, dialogSettings, privacyPolicy, subscriptionService, appKitSettings, userSettings, offlineService);
    // The module's result goes to h.a.h_2.e before this method returns that same reference.
    h.a.h_2.e(viewModel);
    return viewModel;
  }

  @Override
  public androidx.lifecycle.j0 get() {
    // Every get reads all eleven providers once, left to right; if one throws, the later ones are
    // not read and no value is built.
    return provideViewModel(application.get(), analytics.get(), dialectRepository.get(), utilities.get(), translationRepository.get(), dialogSettings.get(), privacyPolicy.get(), subscriptionService.get(), appKitSettings.get(), userSettings.get(), offlineService.get());
  }
}
