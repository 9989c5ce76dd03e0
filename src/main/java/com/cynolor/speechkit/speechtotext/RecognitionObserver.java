package com.cynolor.speechkit.speechtotext;

/**
 * Declares callbacks for recognition start, stop, final and partial transcriptions, and errors.
 */
public interface RecognitionObserver {
  void onStart();

  void onStop();

  void onResult(Transcription result);

  void onPartialResult(Transcription result);

  void onError2(Exception error);
}
