/*
 * Wraps android.util.Log behind one static level: each call prints only when the current level is
 * at or above its own threshold, so VERBOSE prints all five kinds and NONE prints none. Overloads
 * taking varargs first build the message with String.format.
 */
package com.brivirel.ads;

import android.util.Log;

import java.util.Locale;

public final class OptimizerLog {

    public static final String TAG = "Optimizer";
    /**
     * Starts at NONE, so nothing is printed until setLevel runs; setLevel is package-private and
     * reached from Optimizer.
     */
    private static int level = OptimizerLogLevel.NONE;

    static void setLevel(@OptimizerLogLevel int level) {
        OptimizerLog.level = level;
    }

    public static void d(String tag, String msg) {
        if (level >= OptimizerLogLevel.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Locale.ENGLISH keeps number formatting the same on every device; for example d(TAG, "loaded
     * %d units", 3) logs "loaded 3 units".
     */
    public static void d(String tag, String msg, Object... args) {
        if (level >= OptimizerLogLevel.DEBUG) {
            Log.d(tag, String.format(Locale.ENGLISH, msg, args));
        }
    }

    public static void e(String tag, String msg) {
        if (level >= OptimizerLogLevel.ERROR) {
            Log.e(tag, msg);
        }
    }

    /**
     * A Throwable third argument selects this overload over the varargs one, so the stack trace is
     * logged rather than formatted into the message.
     */
    public static void e(String tag, String msg, Throwable t) {
        if (level >= OptimizerLogLevel.ERROR) {
            Log.e(tag, msg, t);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (level >= OptimizerLogLevel.ERROR) {
            Log.e(tag, String.format(Locale.ENGLISH, msg, args));
        }
    }

    public static void i(String tag, String msg) {
        if (level >= OptimizerLogLevel.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (level >= OptimizerLogLevel.INFO) {
            Log.i(tag, String.format(Locale.ENGLISH, msg, args));
        }
    }

    public static void v(String tag, String msg) {
        if (level >= OptimizerLogLevel.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Object... args) {
        if (level >= OptimizerLogLevel.VERBOSE) {
            Log.v(tag, String.format(Locale.ENGLISH, msg, args));
        }
    }

    public static void w(String tag, String msg) {
        if (level >= OptimizerLogLevel.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (level >= OptimizerLogLevel.WARN) {
            Log.w(tag, msg, t);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (level >= OptimizerLogLevel.WARN) {
            Log.w(tag, String.format(Locale.ENGLISH, msg, args));
        }
    }
}
