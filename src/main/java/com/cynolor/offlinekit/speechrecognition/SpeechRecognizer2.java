/*
 * Describes a recognizer that is given callbacks and then started with start(), and that reports
 * its results, its start and stop, its volume and its errors through the nested listener type.
 * Every listener callback passes the recognizer back, and both result callbacks also pass the
 * dialect, so one listener can tell several recognizers apart.
 */
package com.cynolor.offlinekit.speechrecognition;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.jvm.functions.Function0;

public interface SpeechRecognizer2 {
    /**
     * Takes a Kotlin Function0, which is called with no arguments.
     */
    public void setListener(final Function0 listener);
    public void setErrorListener(final Function0 listener);

    public void start();

    public static interface RecognizerListener {
        void onFinalResult(final String result, final SpeechRecognizer2 recognizer, final Dialect dialect);
        void onPartialResult(final String result, final SpeechRecognizer2 recognizer, final Dialect dialect);

        void onStart(final SpeechRecognizer2 recognizer);
        void onStop(final SpeechRecognizer2 recognizer);

        void onVolumeChanged(final float volumeLevel, final SpeechRecognizer2 recognizer);

        void onError(final Exception error, final SpeechRecognizer2 recognizer);
    }
}
