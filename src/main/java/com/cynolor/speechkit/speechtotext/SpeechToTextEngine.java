package com.cynolor.speechkit.speechtotext;

public interface SpeechToTextEngine {
    /**
     * The sample count is passed separately, so the array may be longer than the audio.
     */
    byte[] encodeAudio(short[] audioData, int sizeInShorts);
    int getSampleRate();
    int getBufferSize();
}
