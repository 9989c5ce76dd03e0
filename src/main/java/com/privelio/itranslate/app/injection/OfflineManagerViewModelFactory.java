/*
 * Builds an androidx.lifecycle.j0 value from nine providers by delegating to
 * ViewModelModule.Providers.provideFavoritesViewModel. The constructor and create only store the
 * providers; get reads all nine and passes them to the static provideViewModel, which calls the
 * module method and hands the result to h.a.h_2.e before returning it. Field names do not follow
 * the types they hold (utilities holds an OfflineRepository provider, utilities2 a
 * TranslationManager provider), so match arguments by type.
 */
package com.privelio.itranslate.app.injection;

import android.app.Application;

import javax.inject.Provider;

public final class OfflineManagerViewModelFactory implements h.a.d<androidx.lifecycle.j0> {
  private final Provider<Application> application;

  private final Provider<com.cynolor.foundationkit.AppIdentifiers> analytics;

  private final Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository;

  /**
   * Holds the OfflineRepository provider; get reads it fourth, right after the DialectManager
   * provider.
   */
  private final Provider<com.privelio.itranslate.app.offline.OfflineRepository> utilities;

  /**
   * Holds the TranslationHistoryStore provider, read fifth in get.
   */
  private final Provider<com.privelio.itranslate.app.history.TranslationHistoryStore> speechSettings;

  /**
   * Holds the UserSettings provider, read sixth in get.
   */
  private final Provider<com.privelio.itranslate.app.UserSettings> historyRepository;

  /**
   * Supplies the OfflinePackManager2 variant; OfflineViewModelFactory in this package takes the
   * plain OfflinePackManager type instead.
   */
  private final Provider<com.cynolor.offlinekit.OfflinePackManager2> offlineStore;

  /**
   * Holds the TranslationManager provider, read eighth, after the OfflinePackManager2 provider and
   * before PurchaseState.
   */
  private final Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities2;

  private final Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings;

  public OfflineManagerViewModelFactory(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> utilities,
      Provider<com.privelio.itranslate.app.history.TranslationHistoryStore> speechSettings,
      Provider<com.privelio.itranslate.app.UserSettings> historyRepository,
      Provider<com.cynolor.offlinekit.OfflinePackManager2> offlineStore,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities2,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings) {
    // Only stores the providers; none is called here, so constructing the factory resolves
    // nothing.
    this.application = application;
    this.analytics = analytics;
    this.dialectRepository = dialectRepository;
    this.utilities = utilities;
    this.speechSettings = speechSettings;
    this.historyRepository = historyRepository;
    this.offlineStore = offlineStore;
    this.utilities2 = utilities2;
    this.appKitSettings = appKitSettings;
  }

  public static OfflineManagerViewModelFactory create(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> utilities,
      Provider<com.privelio.itranslate.app.history.TranslationHistoryStore> speechSettings,
      Provider<com.privelio.itranslate.app.UserSettings> historyRepository,
      Provider<com.cynolor.offlinekit.OfflinePackManager2> offlineStore,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities2,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings) {
    // Static entry point equivalent to the constructor; each call returns a new factory.
    return new OfflineManagerViewModelFactory(application, analytics, dialectRepository, utilities, speechSettings, historyRepository, offlineStore, utilities2, appKitSettings);
  }

  public static androidx.lifecycle.j0 provideViewModel(Application application,
      com.cynolor.foundationkit.AppIdentifiers analytics,
      com.cynolor.translationkit.dialects.DialectManager dialectRepository,
      com.privelio.itranslate.app.offline.OfflineRepository utilities,
      com.privelio.itranslate.app.history.TranslationHistoryStore speechSettings,
      com.privelio.itranslate.app.UserSettings historyRepository,
      com.cynolor.offlinekit.OfflinePackManager2 offlineStore,
      com.privelio.itranslate.app.utils.TranslationManager utilities2,
      com.cynolor.appkit.connectivity.PurchaseState appKitSettings) {
    // The nine values pass straight through in the order received; besides the h.a.h_2.e call on
    // the result this method adds no logic of its own.
    androidx.lifecycle.j0 viewModel = ViewModelModule.Providers.provideFavoritesViewModel(application, analytics, dialectRepository, utilities, speechSettings, historyRepository, offlineStore, utilities2, appKitSettings);
    h.a.h_2.e(viewModel);
    return viewModel;
  }

  @Override
  public androidx.lifecycle.j0 get() {
    // Each get reads every provider once, left to right in field order, then builds through
    // provideViewModel; a provider that throws stops the later reads and the module call.
    return provideViewModel(application.get(), analytics.get(), dialectRepository.get(), utilities.get(), speechSettings.get(), historyRepository.get(), offlineStore.get(), utilities2.get(), appKitSettings.get());
  }
}
