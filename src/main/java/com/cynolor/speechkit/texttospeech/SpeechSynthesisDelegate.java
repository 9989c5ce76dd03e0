/*
 * Declares callbacks fired when a SpeechSynthesizer starts speaking and when it finishes.
 */
package com.cynolor.speechkit.texttospeech;

public interface SpeechSynthesisDelegate {
  void onSpeechStarted(SpeechSynthesizer synthesizer);

  void onSpeechFinished(SpeechSynthesizer synthesizer);
}
