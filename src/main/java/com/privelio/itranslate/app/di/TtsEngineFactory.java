package com.privelio.itranslate.app.di;

import com.cynolor.speechkit.texttospeech.SpeechStateHolder;

import dagger.internal.f;

public final class TtsEngineFactory implements f {
  private final AppModule2 module;

  public TtsEngineFactory(AppModule2 module) {
    this.module = module;
  }

  public static TtsEngineFactory create(AppModule2 module) {
    return new TtsEngineFactory(module);
  }

  public static SpeechStateHolder provideTtsEngine(AppModule2 instance) {
    // Returns provideTextToSpeechSettings typed as SpeechStateHolder, and caches nothing here.
    return (SpeechStateHolder) dagger.internal.e.e(instance.provideTextToSpeechSettings());
  }

  @Override
  public SpeechStateHolder get() {
    return provideTtsEngine(module);
  }
}
