package com.privelio.itranslate.app.dorbeno;

import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.dorbeno.model.DorbenoRepository;
import com.privelio.itranslate.app.utils.SingleThreadExecutorHolder;

import dagger.internal.f;

/**
 * Builds a DorbenoViewModel from six stored objects. Nothing is cached here, so every get()
 * call creates a new view model.
 */
public final class DorbenoViewModelFactory implements f {
  private final f dorbenoModelProvider;

  private final f favoriteProvider;

  private final f dialectsProvider;

  private final f textToSpeechProvider;

  private final f utilsProvider;

  private final f offlineProvider;

  /**
   * The argument order must match newInstance and the DorbenoViewModel constructor. All six
   * parameters hold the same position in each.
   */
  public DorbenoViewModelFactory(
      f dorbenoModelProvider,
      f favoriteProvider,
      f dialectsProvider,
      f textToSpeechProvider,
      f utilsProvider,
      f offlineProvider) {
    this.dorbenoModelProvider = dorbenoModelProvider;
    this.favoriteProvider = favoriteProvider;
    this.dialectsProvider = dialectsProvider;
    this.textToSpeechProvider = textToSpeechProvider;
    this.utilsProvider = utilsProvider;
    this.offlineProvider = offlineProvider;
  }

  public static DorbenoViewModelFactory create(
      f dorbenoModelProvider,
      f favoriteProvider,
      f dialectsProvider,
      f textToSpeechProvider,
      f utilsProvider,
      f offlineProvider) {
    return new DorbenoViewModelFactory(dorbenoModelProvider, favoriteProvider, dialectsProvider, textToSpeechProvider, utilsProvider, offlineProvider);
  }

  /**
   * Lets callers build the view model directly. dorbenoModel is the repository type that
   * DorbenoRepositoryFactory produces.
   */
  public static DorbenoViewModel newInstance(DorbenoRepository dorbenoModel,
      FavoriteStore favoriteStore, DialectRepository dialects, VoiceDataSource textToSpeech,
      SingleThreadExecutorHolder utils, OfflineTranslationManager offline) {
    return new DorbenoViewModel(dorbenoModel, favoriteStore, dialects, textToSpeech, utils, offline);
  }

  @Override
  public DorbenoViewModel get() {
    // Each stored object must yield the cast type. Otherwise get() throws ClassCastException
    // before any view model exists.
    return newInstance((DorbenoRepository)dorbenoModelProvider.get(), (FavoriteStore)favoriteProvider.get(), (DialectRepository)dialectsProvider.get(), (VoiceDataSource)textToSpeechProvider.get(), (SingleThreadExecutorHolder)utilsProvider.get(), (OfflineTranslationManager)offlineProvider.get());
  }
}
