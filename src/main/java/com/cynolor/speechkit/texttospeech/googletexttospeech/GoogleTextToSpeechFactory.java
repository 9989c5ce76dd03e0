/*
 * Dagger factory for GoogleVoiceDownloader that is itself one shared instance but returns a new
 * downloader from every get().
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech;

import dagger.internal.Factory;

public final class GoogleTextToSpeechFactory implements Factory<GoogleVoiceDownloader> {
  @Override
  public GoogleVoiceDownloader get() {
    return newInstance();
  }

  public static GoogleTextToSpeechFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleVoiceDownloader newInstance() {
    return new GoogleVoiceDownloader();
  }

  /**
   * Holder idiom: INSTANCE is created the first time create() touches this class, and JVM class
   * initialization makes that happen only once.
   */
  private abstract static class InstanceHolder {
    static final GoogleTextToSpeechFactory INSTANCE = new GoogleTextToSpeechFactory();
  }
}
