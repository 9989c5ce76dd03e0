/*
 * Routes a message to the android.util.Log method that matches a Logger.Level, so callers pass a
 * level instead of choosing v, d, i, w or e themselves. The public log method only forwards to the
 * private switch.
 */
package com.dormevan.core.logging;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

public abstract class LogKt {
    public static final void log(String tag, Logger.Level level, String message) {
        printLog(tag, level, message);
    }

    private static final void printLog(String tag, Logger.Level level, String message) {
        switch (level) {
            case VERBOSE:
                Log.v(tag, message);
                return;
            case DEBUG:
                Log.d(tag, message);
                return;
            case INFO:
                Log.i(tag, message);
                return;
            case WARNING:
                Log.w(tag, message);
                return;
            case ERROR:
                Log.e(tag, message);
                return;
            default:
                // Reached only by a level outside the five handled ones.
                throw new NoWhenBranchMatchedException();
        }
    }
}
