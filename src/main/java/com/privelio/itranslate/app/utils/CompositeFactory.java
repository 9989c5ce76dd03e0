/*
 * Builds TranslationManager instances from six injected providers. The constructor or create
 * stores the providers unchanged. Each get call asks every provider for its current value, casts
 * it to the expected type, and hands the six values to newInstance, which calls the
 * TranslationManager constructor in a fixed argument order. The provider fields are untyped, so a
 * provider that returns the wrong type fails with ClassCastException only when get runs, not when
 * the factory is built.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;

import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.cynolor.translationkit.translation.HttpTranslator;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

public final class CompositeFactory implements dagger.internal.f {
  private final dagger.internal.f contextFactory;

  private final dagger.internal.f offlineFactory;

  private final dagger.internal.f dialectsFactory;

  private final dagger.internal.f translationFactory;

  private final dagger.internal.f speechFactory;

  private final dagger.internal.f historyFactory;

  public CompositeFactory(
      dagger.internal.f contextProvider,
      dagger.internal.f offlineTranslationManagerProvider,
      dagger.internal.f dialectRepositoryProvider,
      dagger.internal.f httpTranslatorProvider,
      dagger.internal.f voiceDataSourceProvider,
      dagger.internal.f translationHistoryStoreProvider) {
    contextFactory = contextProvider;
    offlineFactory = offlineTranslationManagerProvider;
    dialectsFactory = dialectRepositoryProvider;
    translationFactory = httpTranslatorProvider;
    speechFactory = voiceDataSourceProvider;
    historyFactory = translationHistoryStoreProvider;
  }

  /**
   * Static equivalent of the constructor. All six parameters share one type, so swapping two
   * arguments still compiles; the order here must match the field assignments.
   */
  public static CompositeFactory create(
      dagger.internal.f contextProvider,
      dagger.internal.f offlineTranslationManagerProvider,
      dagger.internal.f dialectRepositoryProvider,
      dagger.internal.f httpTranslatorProvider,
      dagger.internal.f voiceDataSourceProvider,
      dagger.internal.f translationHistoryStoreProvider) {
    return new CompositeFactory(
        contextProvider,
        offlineTranslationManagerProvider,
        dialectRepositoryProvider,
        httpTranslatorProvider,
        voiceDataSourceProvider,
        translationHistoryStoreProvider);
  }

  /**
   * Builds the manager from dependencies that are already resolved, without any providers; get
   * delegates here so both paths construct it the same way.
   */
  public static TranslationManager newInstance(
      Context context,
      OfflineTranslationManager offlineTranslationManager,
      DialectRepository dialectRepository,
      HttpTranslator httpTranslator,
      VoiceDataSource voiceDataSource,
      TranslationHistoryStore translationHistoryStore) {
    return new TranslationManager(
        context,
        offlineTranslationManager,
        dialectRepository,
        httpTranslator,
        voiceDataSource,
        translationHistoryStore);
  }

  @Override
  public TranslationManager get() {
    // Providers are queried in parameter order; casting null succeeds, so a null from any provider
    // reaches the constructor unchecked.
    return newInstance(
        (Context) contextFactory.get(),
        (OfflineTranslationManager) offlineFactory.get(),
        (DialectRepository) dialectsFactory.get(),
        (HttpTranslator) translationFactory.get(),
        (VoiceDataSource) speechFactory.get(),
        (TranslationHistoryStore) historyFactory.get());
  }
}
