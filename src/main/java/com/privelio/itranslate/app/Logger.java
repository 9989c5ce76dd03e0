package com.privelio.itranslate.app;

import android.content.Context;

import com.logentries.android.AndroidLogger;

/**
 * Logentries logging class
 */
public class Logger {
    private Context mContext = null;
    private AndroidLogger mLogger = null;
    static private Logger mInstance = null;

    private Logger(Context context) {
        mContext = context;
        mLogger = AndroidLogger.getLogger(context, "YOUR_LOGENTRIES_TOKEN", false);
    }

    /**
     * Setup with context
     * @param context caller context
     */
    static public void setupWithContext(Context context) {
        // Each call replaces the shared instance and binds it to the given context.
        mInstance = new Logger(context);
    }

    /**
     * Log error
     * @param message message to log
     */
    static public void error(String message) {
        // Messages logged before setupWithContext has run are dropped without notice.
        if (null != mInstance && null != mInstance.mLogger) {
            mInstance.mLogger.error(message);
        }
    }
}
