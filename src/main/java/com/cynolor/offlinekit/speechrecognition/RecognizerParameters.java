/*
 * Exposes two integer settings, a sample rate and a buffer size, for a recognizer.
 */
package com.cynolor.offlinekit.speechrecognition;

public interface RecognizerParameters {
    int getSampleRate();

    int getBufferSize();
}
