/*
 * Builds a TriggerController by pulling a Context, a TtsApiClient and a
 * DialectConfigurationDataSource from three providers and handing them to
 * SpeechModule.createTriggerController. The providers are stored at construction and queried again
 * on each get(), so every call returns the result of a new createTriggerController call rather
 * than a cached controller.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import com.cynolor.speechkit.texttospeech.TriggerController;
import com.cynolor.speechkit.texttospeech.TtsApiClient;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeechModule_ProvideTriggerControllerFactory implements Factory<TriggerController> {
  private final Provider<Context> contextProvider;

  private final Provider<TtsApiClient> ttsApiClientProvider;

  private final Provider<DialectConfigurationDataSource> dialectConfigurationDataSourceProvider;

  /**
   * Keeps the providers unevaluated; no dependency is requested until get() runs.
   */
  public SpeechModule_ProvideTriggerControllerFactory(Provider<Context> contextProvider,
      Provider<TtsApiClient> ttsApiClientProvider,
      Provider<DialectConfigurationDataSource> dialectConfigurationDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.ttsApiClientProvider = ttsApiClientProvider;
    this.dialectConfigurationDataSourceProvider = dialectConfigurationDataSourceProvider;
  }

  @Override
  public TriggerController get() {
    // The three providers are called left to right, matching createTriggerController's parameter
    // order. A null from that method is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(SpeechModule.createTriggerController(contextProvider.get(), ttsApiClientProvider.get(), dialectConfigurationDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that takes the providers in the same order and returns a
   * new factory each time.
   */
  public static SpeechModule_ProvideTriggerControllerFactory create(
      Provider<Context> contextProvider, Provider<TtsApiClient> ttsApiClientProvider,
      Provider<DialectConfigurationDataSource> dialectConfigurationDataSourceProvider) {
    return new SpeechModule_ProvideTriggerControllerFactory(contextProvider, ttsApiClientProvider, dialectConfigurationDataSourceProvider);
  }
}
