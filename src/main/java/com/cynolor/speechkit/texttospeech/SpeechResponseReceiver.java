/*
 * Declares a single callback that hands a SpeechRequest to its receiver.
 */
package com.cynolor.speechkit.texttospeech;

public interface SpeechResponseReceiver {
    void onResponse(SpeechRequest response);
}
