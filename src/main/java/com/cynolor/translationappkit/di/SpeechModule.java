/*
 * Dagger factory that produces a TextToSpeechPlayer from five injected parts: a Context, a
 * TtsApiClient, a VoiceSelector, a SpeechStateHolder and a VoiceDataSource. Each get() fetches all
 * five from their providers and passes them to TextToSpeechModule.createTextToSpeech, and a null
 * result from that call is rejected.
 */
package com.cynolor.translationappkit.di;

import android.content.Context;

import com.cynolor.speechkit.texttospeech.SpeechStateHolder;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.speechkit.texttospeech.VoiceSelector;
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.TtsApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpeechModule implements Factory<TextToSpeechPlayer> {
  /**
   * All five providers are raw, so get() casts each value, and a binding of the wrong type throws
   * ClassCastException there.
   */
  private final Provider contextProvider;

  private final Provider ttsApiClientProvider;

  private final Provider voiceSelectorProvider;

  private final Provider stateHolderProvider;

  private final Provider voiceDataSourceProvider;

  public SpeechModule(Provider contextProvider,
      Provider ttsApiClientProvider, Provider voiceSelectorProvider,
      Provider stateHolderProvider, Provider voiceDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.ttsApiClientProvider = ttsApiClientProvider;
    this.voiceSelectorProvider = voiceSelectorProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.voiceDataSourceProvider = voiceDataSourceProvider;
  }

  @Override
  public TextToSpeechPlayer get() {
    // On every call the providers are asked left to right in parameter order, and then newInstance
    // runs once with the results.
    return newInstance((Context) contextProvider.get(), (TtsApiClient) ttsApiClientProvider.get(), (VoiceSelector) voiceSelectorProvider.get(), (SpeechStateHolder) stateHolderProvider.get(), (VoiceDataSource) voiceDataSourceProvider.get());
  }

  public static SpeechModule create(Provider contextProvider,
      Provider ttsApiClientProvider, Provider voiceSelectorProvider,
      Provider stateHolderProvider, Provider voiceDataSourceProvider) {
    return new SpeechModule(contextProvider, ttsApiClientProvider, voiceSelectorProvider, stateHolderProvider, voiceDataSourceProvider);
  }

  public static TextToSpeechPlayer newInstance(Context context, TtsApiClient ttsApiClient,
      VoiceSelector voiceSelector, SpeechStateHolder stateHolder,
      VoiceDataSource voiceDataSource) {
    // checkNotNullFromProvides throws NullPointerException if createTextToSpeech returns null, so
    // callers never receive a null player.
    return Preconditions.checkNotNullFromProvides(TextToSpeechModule.INSTANCE.createTextToSpeech(context, ttsApiClient, voiceSelector, stateHolder, voiceDataSource));
  }
}
