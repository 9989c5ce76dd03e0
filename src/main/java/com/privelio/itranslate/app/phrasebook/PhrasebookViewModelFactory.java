/*
 * Builds a PhrasebookViewModel from six injected providers for Dagger's generated wiring. The
 * component calls create once with the providers. Each later get call then asks every provider for
 * a value again, casts it to the type the view model's constructor expects and passes it to
 * newInstance. The providers are untyped, so a provider that yields the wrong type fails with
 * ClassCastException only when get runs. The repository passed here is model.PhrasebookRepository,
 * not the class of that name in the database package.
 */
package com.privelio.itranslate.app.phrasebook;

import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.phrasebook.model.PhrasebookRepository;
import com.privelio.itranslate.app.utils.SingleThreadExecutorHolder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhrasebookViewModelFactory implements Factory {
  private final Provider phrasebookModelProvider;

  private final Provider favoriteProvider;

  private final Provider dialectsProvider;

  private final Provider textToSpeechProvider;

  private final Provider utilsProvider;

  private final Provider offlineProvider;

  /**
   * The constructor, create, newInstance and get all take their arguments in one order:
   * repository, favorites, dialects, voice data, executor holder, offline manager. Swapping two
   * providers shows up only as a cast failure in get.
   */
  public PhrasebookViewModelFactory(
      Provider phrasebookModelProvider,
      Provider favoriteProvider,
      Provider dialectsProvider,
      Provider textToSpeechProvider,
      Provider utilsProvider,
      Provider offlineProvider) {
    this.phrasebookModelProvider = phrasebookModelProvider;
    this.favoriteProvider = favoriteProvider;
    this.dialectsProvider = dialectsProvider;
    this.textToSpeechProvider = textToSpeechProvider;
    this.utilsProvider = utilsProvider;
    this.offlineProvider = offlineProvider;
  }

  public static PhrasebookViewModelFactory create(
      Provider phrasebookModelProvider,
      Provider favoriteProvider,
      Provider dialectsProvider,
      Provider textToSpeechProvider,
      Provider utilsProvider,
      Provider offlineProvider) {
    return new PhrasebookViewModelFactory(phrasebookModelProvider, favoriteProvider, dialectsProvider, textToSpeechProvider, utilsProvider, offlineProvider);
  }

  public static PhrasebookViewModel newInstance(PhrasebookRepository phrasebookModel,
      FavoriteStore favoriteStore, DialectDataSource dialects, VoiceDataSource textToSpeech,
      SingleThreadExecutorHolder utils, OfflineTranslationManager offline) {
    return new PhrasebookViewModel(phrasebookModel, favoriteStore, dialects, textToSpeech, utils, offline);
  }

  @Override
  public PhrasebookViewModel get() {
    return newInstance((PhrasebookRepository)phrasebookModelProvider.get(), (FavoriteStore)favoriteProvider.get(), (DialectDataSource)dialectsProvider.get(), (VoiceDataSource)textToSpeechProvider.get(), (SingleThreadExecutorHolder)utilsProvider.get(), (OfflineTranslationManager)offlineProvider.get());
  }
}
