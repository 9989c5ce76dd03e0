/*
 * Calls ApplicationModule.provideTextToSpeechSettings() on each get() or provideTtsEngine call and
 * returns its SpeechStateHolder, with Dagger's checkNotNullFromProvides throwing
 * NullPointerException on null. Nothing is cached between calls.
 */
package com.privelio.itranslate.app.di;

import com.cynolor.speechkit.texttospeech.SpeechStateHolder;

import dagger.internal.Factory;

public final class TtsEngineFactory implements Factory {
  private final ApplicationModule module;

  public TtsEngineFactory(ApplicationModule module) {
    this.module = module;
  }

  public static TtsEngineFactory create(ApplicationModule module) {
    return new TtsEngineFactory(module);
  }

  public static SpeechStateHolder provideTtsEngine(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTextToSpeechSettings());
  }

  @Override
  public SpeechStateHolder get() {
    return provideTtsEngine(module);
  }
}
