package com.cynolor.speechkit.texttospeech;

public interface SpeechPlayer {
    /**
     * Updates go to onUpdate and failures to onError, and nothing is returned.
     */
    public void play(SpeechParams speechRequest, final kotlin.jvm.functions.l onUpdate, final kotlin.jvm.functions.p onError);
    public void cancel();
}
