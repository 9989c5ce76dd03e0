/*
 * Declares the hook that builds a speech recognition pack for one given dialect.
 */
package com.cynolor.offlinekit.speechrecognition;

import com.cynolor.translationkit.dialects.Dialect;

public interface RecognizerFactory {
    SpeechRecognitionPack createRecognizer(final Dialect dialect);
}
