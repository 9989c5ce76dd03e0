package com.cynolor.speechkit.texttospeech;

import kotlin.jvm.functions.Function0;

public interface SpeechPlaybackController {
    /**
     * Start, completion, progress and failure are all reported through these callbacks.
     */
    public void startPlayback(SpeechParams request, final Function0 onComplete, final kotlin.jvm.functions.l onError, final Function0 onStart, final kotlin.jvm.functions.p onProgress);
    public void pause();
    public double position();
    public double duration();
}
