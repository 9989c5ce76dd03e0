// Stand-in for Nuance SpeechKit's Recognizer: without the service, start() never records and
// reports SpeechError.Codes.ServerConnectionError to the listener on the given handler.
package com.nuance.nmdp.speechkit;

import android.os.Handler;
import android.os.Looper;

public final class Recognizer {
    public interface Listener {
        void onRecordingBegin(Recognizer recognizer);

        void onRecordingDone(Recognizer recognizer);

        void onError(Recognizer recognizer, SpeechError error);

        void onResults(Recognizer recognizer, Recognition results);
    }

    private final Listener listener;
    private final Handler handler;
    private boolean cancelled;

    Recognizer(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /**
     * SpeechKit records and calls onRecordingBegin; this stub only posts a connection error,
     * unless cancel() ran first.
     */
    public void start() {
        handler.post(() -> {
            if (!cancelled && listener != null) {
                listener.onError(this, new SpeechError(SpeechError.Codes.ServerConnectionError));
            }
        });
    }

    public void stopRecording() {
    }

    public void cancel() {
        cancelled = true;
    }

    public float getAudioLevel() {
        return 0f;
    }
}
