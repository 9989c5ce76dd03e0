/*
 * Declares the callbacks that a speech-to-text session reports to: final and partial
 * transcriptions with their dialect, listening start and stop, errors and volume changes. Each
 * callback passes the session in, so one callbacks object can serve several sessions.
 */
package com.cynolor.speechkit.speechtotext;

import com.cynolor.translationkit.dialects.Dialect;

public interface SpeechToTextCallbacks {
    void onRecognized(Transcription transcription, SpeechToTextSession listener, Dialect dialect);
    void onListeningStarted(SpeechToTextSession listener);
    void onListeningStopped(SpeechToTextSession listener);
    void onError(Exception error, SpeechToTextSession listener);
    void onVolumeChanged(float volume, SpeechToTextSession listener);
    void onPartialResult(Transcription transcription, SpeechToTextSession listener, Dialect dialect);
}
