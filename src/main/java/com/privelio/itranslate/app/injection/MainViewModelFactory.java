/*
 * Turns six providers into one androidx.lifecycle.j0 value by delegating to
 * ViewModelModule.Providers.provideLightweightViewModel. The constructor and create only store the
 * providers; get reads each one and hands the six values to the static provideViewModel, which
 * calls the module method and passes its result to h.a.h_2.e before returning that same reference.
 * Nothing is cached in this class, so each get repeats the whole chain, including every provider
 * read.
 */
package com.privelio.itranslate.app.injection;

import android.app.Application;

import javax.inject.Provider;

public final class MainViewModelFactory implements h.a.d<androidx.lifecycle.j0> {
  private final Provider<Application> application;

  /**
   * Holds the AppIdentifiers provider, whatever its field name suggests; get reads it second and
   * passes it as the second argument.
   */
  private final Provider<com.cynolor.foundationkit.AppIdentifiers> analytics;

  private final Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository;

  /**
   * Holds the OfflineRepository provider and utilities below holds the TranslationManager
   * provider, so match arguments by type, not by field name.
   */
  private final Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings;

  private final Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities;

  private final Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings;

  public MainViewModelFactory(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings) {
    // Stores the providers without calling them, so building the factory resolves no dependency;
    // that work waits until get.
    this.application = application;
    this.analytics = analytics;
    this.dialectRepository = dialectRepository;
    this.userSettings = userSettings;
    this.utilities = utilities;
    this.appKitSettings = appKitSettings;
  }

  public static MainViewModelFactory create(Provider<Application> application,
      Provider<com.cynolor.foundationkit.AppIdentifiers> analytics,
      Provider<com.cynolor.translationkit.dialects.DialectManager> dialectRepository,
      Provider<com.privelio.itranslate.app.offline.OfflineRepository> userSettings,
      Provider<com.privelio.itranslate.app.utils.TranslationManager> utilities,
      Provider<com.cynolor.appkit.connectivity.PurchaseState> appKitSettings) {
    // Static entry point with the same effect as the constructor; each call returns a new factory
    // instance.
    return new MainViewModelFactory(application, analytics, dialectRepository, userSettings, utilities, appKitSettings);
  }

  public static androidx.lifecycle.j0 provideViewModel(Application application,
      com.cynolor.foundationkit.AppIdentifiers analytics,
      com.cynolor.translationkit.dialects.DialectManager dialectRepository,
      com.privelio.itranslate.app.offline.OfflineRepository userSettings,
      com.privelio.itranslate.app.utils.TranslationManager utilities,
      com.cynolor.appkit.connectivity.PurchaseState appKitSettings) {
    // The six arguments reach the module method in the order received, and its result is what this
    // method returns.
    androidx.lifecycle.j0 viewModel = ViewModelModule.Providers.provideLightweightViewModel(application, analytics, dialectRepository, userSettings, utilities, appKitSettings);
    h.a.h_2.e(viewModel);
    return viewModel;
  }

  @Override
  public androidx.lifecycle.j0 get() {
    // Java evaluates arguments left to right, so providers are read in field order; if one throws,
    // later providers are not read and the module method is never reached.
    return provideViewModel(application.get(), analytics.get(), dialectRepository.get(), userSettings.get(), utilities.get(), appKitSettings.get());
  }
}
