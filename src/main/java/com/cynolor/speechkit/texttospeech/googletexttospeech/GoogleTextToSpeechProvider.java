package com.cynolor.speechkit.texttospeech.googletexttospeech;

import android.content.Context;

import dagger.internal.f;

public final class GoogleTextToSpeechProvider implements f {
  private final f contextProvider;

  public GoogleTextToSpeechProvider(f contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleTtsEngine get() {
    // The Context is fetched and a new engine is built on every get() call.
    return newInstance((Context) contextProvider.get());
  }

  public static GoogleTextToSpeechProvider create(f contextProvider) {
    return new GoogleTextToSpeechProvider(contextProvider);
  }

  /**
   * Static path that builds the engine straight from a Context.
   */
  public static GoogleTtsEngine newInstance(Context context) {
    return new GoogleTtsEngine(context);
  }
}
