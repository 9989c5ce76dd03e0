package com.cynolor.appkit.analytics;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton because the constructor performs global setup through static calls; a second instance
 * would run that setup again.
 */
@Singleton
public final class FileLogTracker extends n.a.b.b_2 {

    // Writes logs to the "logs" folder in the app's external files directory.
    @Inject
    public FileLogTracker(Context context) {
        File externalStorage = context.getExternalFilesDir(null);
        File logDirectory = new File(externalStorage, "logs");
        // The mkdirs result is ignored, and an existing directory is left as it is.
        logDirectory.mkdirs();

        var builder = new g.b.a.b.b_2(context);
        builder.d(null);
        builder.e(0);
        builder.c(true);
        builder.b(logDirectory);
        builder.f(1);
        g.b.a.a.h(builder.a());
        g.b.a.a.j(true);
    }

    // Android log priorities: 2 verbose, 3 debug, 5 warn, 6 error; others are dropped.
    private final void logByPriority(int priority, String tag, String message, Throwable exception) {
        if (priority == 2) {
            g.b.a.a.k(tag, message);
        } else if (priority == 3) {
            g.b.a.a.a(tag, message);
        } else if (priority == 5) {
            g.b.a.a.l(tag, message);
        } else if (priority == 6) {
            g.b.a.a.c(tag, message, exception);
        }
    }

    @Override
    protected void l(int priority, String tag, String message, Throwable exception) {
        logByPriority(priority, tag, message, exception);
    }

    @Override
    protected void n(String key, String value) {
    }

    /**
     * Only log messages are written; properties and events are ignored by this tracker.
     */
    @Override
    protected void o(n.a.a event) {
    }
}
