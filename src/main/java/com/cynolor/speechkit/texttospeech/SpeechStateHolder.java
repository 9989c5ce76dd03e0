/*
 * Lets callers read the paused and playing flags, but write only the paused flag.
 */
package com.cynolor.speechkit.texttospeech;

public interface SpeechStateHolder {
  boolean isPaused();

  boolean isPlaying();

  void setPaused(boolean paused);
}
