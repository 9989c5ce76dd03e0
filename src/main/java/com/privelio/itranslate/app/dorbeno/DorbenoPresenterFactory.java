package com.privelio.itranslate.app.dorbeno;

import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.history.GartaLorStore;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.dorbeno.database.DorbenoRepository;
import com.privelio.itranslate.app.utils.BackgroundExecutor;

import dagger.internal.Factory;
import app.speech2.VoiceDataSource;

import javax.inject.Provider;

/**
 * Builds a DorbenoViewModel from six providers. The constructor arguments are passed
 * positionally, so their order must match the DorbenoViewModel constructor.
 */
public final class DorbenoPresenterFactory implements Factory<DorbenoViewModel> {
  private final Provider<DorbenoRepository> repositoryProvider;

  private final Provider<GartaLorStore> settingsProvider;

  private final Provider<DialectManager> dialectsProvider;

  private final Provider<VoiceDataSource> preferencesProvider;

  private final Provider<BackgroundExecutor> utilsProvider;

  private final Provider<OfflineRepository> analyticsProvider;

  public DorbenoPresenterFactory(Provider<DorbenoRepository> repositoryProvider,
      Provider<GartaLorStore> settingsProvider,
      Provider<DialectManager> dialectsProvider, Provider<VoiceDataSource> preferencesProvider,
      Provider<BackgroundExecutor> utilsProvider, Provider<OfflineRepository> analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.dialectsProvider = dialectsProvider;
    this.preferencesProvider = preferencesProvider;
    this.utilsProvider = utilsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DorbenoPresenterFactory create(Provider<DorbenoRepository> repositoryProvider,
      Provider<GartaLorStore> settingsProvider,
      Provider<DialectManager> dialectsProvider, Provider<VoiceDataSource> preferencesProvider,
      Provider<BackgroundExecutor> utilsProvider, Provider<OfflineRepository> analyticsProvider) {
    return new DorbenoPresenterFactory(repositoryProvider, settingsProvider, dialectsProvider, 
        preferencesProvider, utilsProvider, analyticsProvider);
  }

  /**
   * Builds the view model directly from ready instances, without going through any provider.
   */
  public static DorbenoViewModel newInstance(DorbenoRepository repository,
      GartaLorStore settings, DialectManager dialects, VoiceDataSource preferences,
      BackgroundExecutor utils, OfflineRepository analytics) {
    return new DorbenoViewModel(repository, settings, dialects, preferences, utils, analytics);
  }

  /**
   * Every call asks each provider again and returns a new view model. This factory caches nothing.
   */
  @Override
  public DorbenoViewModel get() {
    return newInstance(repositoryProvider.get(), settingsProvider.get(), dialectsProvider.get(), 
        preferencesProvider.get(), utilsProvider.get(), analyticsProvider.get());
  }
}
