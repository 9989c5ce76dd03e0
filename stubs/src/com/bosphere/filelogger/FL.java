// Replacement for the file-logging library behind the app's file log tracker (not served):
// appends each line to a daily file (yyyy-MM-dd.log) in the configured folder.
package com.bosphere.filelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Appends each log line to a per-day .log file in the configured folder, but only after init has
 * been given a config and setEnabled(true) has been called. init also deletes .log files older
 * than keepDays. write drops lines below minLevel and can also echo them to logcat.
 */
public final class FL {
    private static FileLoggerConfig config;
    private static volatile boolean enabled;

    private FL() {}

    public static synchronized void init(FileLoggerConfig newConfig) {
        config = newConfig;
        config.dir.mkdirs();
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(config.keepDays);
        File[] files = config.dir.listFiles((dir, name) -> name.endsWith(".log"));
        if (files == null) return;
        for (File file : files) {
            if (file.lastModified() < oldest) file.delete();
        }
    }

    public static void setEnabled(boolean on) { enabled = on; }

    public static void v(String tag, String message) { write(Log.VERBOSE, tag, message, null); }

    public static void d(String tag, String message) { write(Log.DEBUG, tag, message, null); }

    public static void w(String tag, String message) { write(Log.WARN, tag, message, null); }

    public static void e(String tag, String message, Throwable t) { write(Log.ERROR, tag, message, t); }

    private static synchronized void write(int level, String tag, String message, Throwable t) {
        if (!enabled || config == null || level < config.minLevel) return;
        if (tag == null) tag = config.defaultTag;
        if (config.logToLogcat) Log.println(level, tag == null ? "FL" : tag, message);
        Date now = new Date();
        File file = new File(config.dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now));
            out.print(' ');
            out.print("??VDIWEA".charAt(Math.min(level, 7)));
            out.print('/');
            out.print(tag == null ? "" : tag);
            out.print(": ");
            out.println(message);
            if (t != null) t.printStackTrace(out);
        } catch (IOException ignored) {
            // Nowhere to report a failing log file; the line is lost.
        }
    }
}
