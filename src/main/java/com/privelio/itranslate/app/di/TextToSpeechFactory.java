/*
 * Builds a VoiceDataSource from a DialectDataSource, an engine and a SpeechStateHolder that are
 * held behind three raw javax.inject.Provider fields, passing them to
 * TextToSpeechModule.Companion.provideTextToSpeech through the static provideTextToSpeech. Because
 * the providers are raw, each value is cast in get(), and a wrong type fails there with
 * ClassCastException. Dagger's checkNotNullFromProvides turns a null result into
 * NullPointerException.
 */
package com.privelio.itranslate.app.di;

import com.cynolor.speechkit.texttospeech.SpeechStateHolder;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine;
import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;

public final class TextToSpeechFactory implements Factory {
  private final javax.inject.Provider dialectsProvider;

  private final javax.inject.Provider googleTtsProvider;

  /**
   * ttsEngineProvider supplies the SpeechStateHolder argument, per its cast in get(), while
   * googleTtsProvider supplies the engine.
   */
  private final javax.inject.Provider ttsEngineProvider;

  public TextToSpeechFactory(javax.inject.Provider dialectsProvider, javax.inject.Provider googleTtsProvider,
      javax.inject.Provider ttsEngineProvider) {
    this.dialectsProvider = dialectsProvider;
    this.googleTtsProvider = googleTtsProvider;
    this.ttsEngineProvider = ttsEngineProvider;
  }

  public static TextToSpeechFactory create(javax.inject.Provider dialectsProvider,
      javax.inject.Provider googleTtsProvider, javax.inject.Provider ttsEngineProvider) {
    return new TextToSpeechFactory(dialectsProvider, googleTtsProvider, ttsEngineProvider);
  }

  public static VoiceDataSource provideTextToSpeech(DialectDataSource dialects, GoogleTtsEngine googleTts,
      SpeechStateHolder ttsEngine) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TextToSpeechModule.Companion.provideTextToSpeech(dialects, googleTts, ttsEngine));
  }

  @Override
  public VoiceDataSource get() {
    // Values are fetched dialects first, then engine, then state holder; nothing is cached, so
    // each get() calls the module again.
    return provideTextToSpeech((DialectDataSource) dialectsProvider.get(), (GoogleTtsEngine) googleTtsProvider.get(),
        (SpeechStateHolder) ttsEngineProvider.get());
  }
}
