package com.cynolor.offlinekit.speech;

import com.cynolor.translationkit.dialects.Dialect;

/** Find a speech recognition model for a given dialect */
public interface PackProvider {
    /** Find the speech recognition model for a given dialect, or null if there is none */
    SpeechRecognitionPack findPack(Dialect dialect);
}
