package com.privelio.itranslate.app.dorbeno;

import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.dorbeno.model.DorbenoRepository;
import com.privelio.itranslate.app.utils.SingleThreadExecutorHolder;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DorbenoViewModel from six stored objects. Nothing is cached here, so every get()
 * call creates a new view model.
 */
public final class DorbenoViewModelFactory implements Factory {
  private final Provider dorbenoModelProvider;

  private final Provider favoriteProvider;

  private final Provider dialectsProvider;

  private final Provider textToSpeechProvider;

  private final Provider utilsProvider;

  private final Provider offlineProvider;

  /**
   * The argument order must match newInstance and the DorbenoViewModel constructor. All six
   * parameters hold the same position in each.
   */
  public DorbenoViewModelFactory(
      Provider dorbenoModelProvider,
      Provider favoriteProvider,
      Provider dialectsProvider,
      Provider textToSpeechProvider,
      Provider utilsProvider,
      Provider offlineProvider) {
    this.dorbenoModelProvider = dorbenoModelProvider;
    this.favoriteProvider = favoriteProvider;
    this.dialectsProvider = dialectsProvider;
    this.textToSpeechProvider = textToSpeechProvider;
    this.utilsProvider = utilsProvider;
    this.offlineProvider = offlineProvider;
  }

  public static DorbenoViewModelFactory create(
      Provider dorbenoModelProvider,
      Provider favoriteProvider,
      Provider dialectsProvider,
      Provider textToSpeechProvider,
      Provider utilsProvider,
      Provider offlineProvider) {
    return new DorbenoViewModelFactory(dorbenoModelProvider, favoriteProvider, dialectsProvider, textToSpeechProvider, utilsProvider, offlineProvider);
  }

  /**
   * Lets callers build the view model directly. dorbenoModel is the repository type that
   * DorbenoRepositoryFactory produces.
   */
  public static DorbenoViewModel newInstance(DorbenoRepository dorbenoModel,
      FavoriteStore favoriteStore, DialectDataSource dialects, VoiceDataSource textToSpeech,
      SingleThreadExecutorHolder utils, OfflineTranslationManager offline) {
    return new DorbenoViewModel(dorbenoModel, favoriteStore, dialects, textToSpeech, utils, offline);
  }

  @Override
  public DorbenoViewModel get() {
    // Each stored object must yield the cast type. Otherwise get() throws ClassCastException
    // before any view model exists.
    return newInstance((DorbenoRepository)dorbenoModelProvider.get(), (FavoriteStore)favoriteProvider.get(), (DialectDataSource)dialectsProvider.get(), (VoiceDataSource)textToSpeechProvider.get(), (SingleThreadExecutorHolder)utilsProvider.get(), (OfflineTranslationManager)offlineProvider.get());
  }
}
