package com.cynolor.offlinekit.speech;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.w;

/** Session that records speech and transcribes it */
public interface SpeechSession {
    /**
     * Every callback receives the session itself, so one listener can tell several sessions apart.
     */
    interface SpeechListener {
        /** Volume of the last process audio data changes. */
        void onVolumeChanged(float volume, SpeechSession session);

        /** The speech recording started. */
        void onRecordingStarted(SpeechSession speechSession);

        /** Partial results from transcription are available. */
        void onPartialResult(String text, SpeechSession session, Dialect dialect);

        /** An error occurred */
        void onError(Exception error, SpeechSession session);

        /** The speech recording stopped */
        void onRecordingStopped(SpeechSession recorder);

        /** The final result of the transcription is available. */
        void onFinalResult(String text, SpeechSession recorder, Dialect dialect);
    }

    void start();
    /**
     * SpeechSessionController runs onSuccess synchronously before returning, for both stop and
     * cancel.
     */
    void stop(kotlin.c0.c.a<w> onSuccess);
    void cancel(kotlin.c0.c.a<w> onSuccess);
}
