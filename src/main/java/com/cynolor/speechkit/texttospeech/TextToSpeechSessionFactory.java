/*
 * Dagger factory that builds a VoiceSelector from a DialectStore and a VoiceDataSource, and it
 * pulls each of them from its provider on every get().
 */
package com.cynolor.speechkit.texttospeech;

import com.cynolor.translationkit.dialects.DialectStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TextToSpeechSessionFactory implements Factory<VoiceSelector> {
  /**
   * This is a raw Provider, so get() casts its value to DialectStore, and a binding of another
   * type fails there with ClassCastException.
   */
  private final Provider dialectStoreProvider;

  private final Provider voiceDataSourceProvider;

  public TextToSpeechSessionFactory(Provider dialectStoreProvider,
      Provider voiceDataSourceProvider) {
    this.dialectStoreProvider = dialectStoreProvider;
    this.voiceDataSourceProvider = voiceDataSourceProvider;
  }

  @Override
  public VoiceSelector get() {
    return createSession((DialectStore) dialectStoreProvider.get(), (VoiceDataSource) voiceDataSourceProvider.get());
  }

  public static TextToSpeechSessionFactory create(Provider dialectStoreProvider,
      Provider voiceDataSourceProvider) {
    return new TextToSpeechSessionFactory(dialectStoreProvider, voiceDataSourceProvider);
  }

  /**
   * Builds a new VoiceSelector on each call; get() and direct callers both go through this path.
   */
  public static VoiceSelector createSession(DialectStore dialectStore,
      VoiceDataSource voiceDataSource) {
    return new VoiceSelector(dialectStore, voiceDataSource);
  }
}
