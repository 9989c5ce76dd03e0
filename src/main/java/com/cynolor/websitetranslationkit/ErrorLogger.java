package com.cynolor.websitetranslationkit;

import android.util.Log;

import kotlin.c0.d.q;
import kotlin.w;

final class ErrorLogger extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    /**
     * Single shared instance; it holds no state.
     */
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    public final void log(Exception it) {
        q.e(it, "it");
        // Logs the exception's string form under the InAppBrowser tag and never rethrows, so
        // failures stop here.
        Log.e("InAppBrowser", String.valueOf(it));
    }

    @Override
    public Object h(Object exc) {
        log((Exception) exc);
        return w.a;
    }
}
