// Stand-in for Nuance SpeechKit (com.nuance.nmdp.speechkit.SpeechKit): a device without that
// service. connect() reaches no server; every recognizer it makes reports a connection error.
package com.nuance.nmdp.speechkit;

import android.content.Context;
import android.os.Handler;

public final class SpeechKit {
    private SpeechKit() {
    }

    public static SpeechKit initialize(Context context, String appId, String host, int port, boolean ssl, byte[] appKey) {
        return new SpeechKit();
    }

    public void connect() {
    }

    public Recognizer createRecognizer(String type, int endOfSpeechDetection, String language, Recognizer.Listener listener, Handler handler) {
        return new Recognizer(listener, handler);
    }
}
