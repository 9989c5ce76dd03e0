// Stand-in for SafeDK's Logger (SafeDK is injected by AppLovin and not served): hands the
// messages to android.util.Log at debug level.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
