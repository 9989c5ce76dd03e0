/*
 * Dagger factory that makes a new GoogleTtsEngine for the Context taken from its provider, asking
 * the provider again on each get().
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoogleTextToSpeechProvider implements Factory<GoogleTtsEngine> {
  private final Provider contextProvider;

  public GoogleTextToSpeechProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleTtsEngine get() {
    // The raw provider's value is cast to Context, so a binding of any other type throws
    // ClassCastException here.
    return newInstance((Context) contextProvider.get());
  }

  public static GoogleTextToSpeechProvider create(Provider contextProvider) {
    return new GoogleTextToSpeechProvider(contextProvider);
  }

  public static GoogleTtsEngine newInstance(Context context) {
    return new GoogleTtsEngine(context);
  }
}
