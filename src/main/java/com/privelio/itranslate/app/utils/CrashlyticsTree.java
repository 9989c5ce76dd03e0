/*
 * Timber tree that sends log entries of warning priority and above to Crashlytics as custom keys,
 * a breadcrumb line and a logged exception.
 */
package com.privelio.itranslate.app.utils;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Only warnings and above are reported
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)
            return;

        // These keys are overwritten on every reported call, so they hold only the most recent
        // entry.
        Crashlytics.setInt("priority", priority);
        Crashlytics.setString("tag", tag);
        Crashlytics.setString("message", message);

        if (!TextUtils.isEmpty(message))
            Crashlytics.log(message);

        // With no throwable, an Exception wrapping the message is logged so that a report is still
        // recorded.
        if (t==null) {
            Crashlytics.logException(new Exception(message));
        } else {
            Crashlytics.logException(t);
        }
    }
}
