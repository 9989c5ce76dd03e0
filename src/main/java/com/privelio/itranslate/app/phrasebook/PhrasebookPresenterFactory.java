/*
 * Supplies PhrasebookViewModel instances for dependency injection. The constructor or create
 * stores six providers; get pulls one object from each and hands them to newInstance, which calls
 * the view model constructor. The providers sit in final fields set once, so one factory can serve
 * many get calls.
 */
package com.privelio.itranslate.app.phrasebook;

import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.phrasebook.database.PhrasebookRepository;
import com.privelio.itranslate.app.utils.BackgroundExecutor;

import dagger.internal.Factory;
import app.speech2.VoiceDataSource;

import javax.inject.Provider;

/**
 * Builds a PhrasebookViewModel from six providers. The constructor arguments are passed
 * positionally, so their order must match the PhrasebookViewModel constructor.
 */
public final class PhrasebookPresenterFactory implements Factory<PhrasebookViewModel> {
  /**
   * Each provider field feeds, in declaration order, the matching argument that get passes to
   * newInstance.
   */
  private final Provider<PhrasebookRepository> repositoryProvider;

  /**
   * Supplies the TranslationHistoryStore passed second.
   */
  private final Provider<TranslationHistoryStore> settingsProvider;

  private final Provider<DialectManager> dialectsProvider;

  /**
   * Supplies the VoiceDataSource passed fourth.
   */
  private final Provider<VoiceDataSource> preferencesProvider;

  private final Provider<BackgroundExecutor> utilsProvider;

  /**
   * Supplies the OfflineRepository passed last.
   */
  private final Provider<OfflineRepository> analyticsProvider;

  public PhrasebookPresenterFactory(Provider<PhrasebookRepository> repositoryProvider,
      Provider<TranslationHistoryStore> settingsProvider,
      Provider<DialectManager> dialectsProvider, Provider<VoiceDataSource> preferencesProvider,
      Provider<BackgroundExecutor> utilsProvider, Provider<OfflineRepository> analyticsProvider) {
    // Providers are only stored here and none is called, so building the factory creates none of
    // the view model's dependencies.
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.dialectsProvider = dialectsProvider;
    this.preferencesProvider = preferencesProvider;
    this.utilsProvider = utilsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Gives the same result as calling the constructor with the same six providers.
   */
  public static PhrasebookPresenterFactory create(Provider<PhrasebookRepository> repositoryProvider,
      Provider<TranslationHistoryStore> settingsProvider,
      Provider<DialectManager> dialectsProvider, Provider<VoiceDataSource> preferencesProvider,
      Provider<BackgroundExecutor> utilsProvider, Provider<OfflineRepository> analyticsProvider) {
    return new PhrasebookPresenterFactory(repositoryProvider, settingsProvider, dialectsProvider, 
        preferencesProvider, utilsProvider, analyticsProvider);
  }

  /**
   * Builds the view model directly from ready instances, without going through any provider.
   */
  public static PhrasebookViewModel newInstance(PhrasebookRepository repository,
      TranslationHistoryStore settings, DialectManager dialects, VoiceDataSource preferences,
      BackgroundExecutor utils, OfflineRepository analytics) {
    return new PhrasebookViewModel(repository, settings, dialects, preferences, utils, analytics);
  }

  /**
   * Every call asks each provider again and returns a new view model. This factory caches nothing.
   */
  @Override
  public PhrasebookViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order, repository
    // first and OfflineRepository last, and an exception from one stops the later calls.
    return newInstance(repositoryProvider.get(), settingsProvider.get(), dialectsProvider.get(), 
        preferencesProvider.get(), utilsProvider.get(), analyticsProvider.get());
  }
}
