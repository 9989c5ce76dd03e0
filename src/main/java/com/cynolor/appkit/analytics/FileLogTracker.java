/*
 * Sets up the process-wide FL file logger in its constructor, keeping one day of files under a
 * logs folder and echoing to logcat, then forwards each log call to FL by priority; events and
 * tagged values are ignored.
 */
package com.cynolor.appkit.analytics;

import android.content.Context;

import com.bosphere.filelogger.FL;
import com.bosphere.filelogger.FileLoggerConfig;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.itranslate.TimberEvent;
import timber.itranslate.TimberLogger;

@Singleton
public final class FileLogTracker extends TimberLogger.Tree {

    // Writes logs to the "logs" folder in the app's external files directory.
    @Inject
    public FileLogTracker(Context context) {
        File externalStorage = context.getExternalFilesDir(null);
        File logDirectory = new File(externalStorage, "logs");
        logDirectory.mkdirs();

        var builder = new FileLoggerConfig.Builder(context);
        builder.defaultTag(null);
        builder.minLevel(0);
        builder.logToLogcat(true);
        builder.dir(logDirectory);
        builder.keepDays(1);
        // FL is configured through static calls, so this setup applies to every FL caller in the
        // process; minLevel 0 lets every level reach the filter in logByPriority.
        FL.init(builder.build());
        FL.setEnabled(true);
    }

    // Android log priorities: 2 verbose, 3 debug, 5 warn, 6 error; others are dropped.
    private final void logByPriority(int priority, String tag, String message, Throwable exception) {
        // Only the error branch passes the throwable on; for the other levels it is not written.
        if (priority == 2) {
            FL.v(tag, message);
        } else if (priority == 3) {
            FL.d(tag, message);
        } else if (priority == 5) {
            FL.w(tag, message);
        } else if (priority == 6) {
            FL.e(tag, message, exception);
        }
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable exception) {
        logByPriority(priority, tag, message, exception);
    }

    @Override
    public void logTagged(String key, String value) {
    }

    @Override
    public void logEvent(TimberEvent event) {
    }
}
