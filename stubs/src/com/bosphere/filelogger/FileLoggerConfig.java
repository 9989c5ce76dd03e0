// Replacement for the file-logging library behind the app's file log tracker (not served): the
// settings of where and what FL writes.
package com.bosphere.filelogger;

import android.content.Context;

import java.io.File;

public final class FileLoggerConfig {
    final File dir;
    final String defaultTag;
    final int minLevel;
    final boolean logToLogcat;
    final int keepDays;

    private FileLoggerConfig(Builder builder) {
        this.dir = builder.dir;
        this.defaultTag = builder.defaultTag;
        this.minLevel = builder.minLevel;
        this.logToLogcat = builder.logToLogcat;
        this.keepDays = builder.keepDays;
    }

    public static final class Builder {
        private File dir;
        private String defaultTag;
        private int minLevel = android.util.Log.VERBOSE;
        private boolean logToLogcat;
        private int keepDays = 7;

        public Builder(Context context) {
            this.dir = new File(context.getFilesDir(), "logs");
        }

        /** Tag written for lines logged without one; null writes no tag. */
        public Builder defaultTag(String tag) { this.defaultTag = tag; return this; }

        /** Lines below this android.util.Log priority are dropped. */
        public Builder minLevel(int level) { this.minLevel = level; return this; }

        /** Also hands each line to logcat. */
        public Builder logToLogcat(boolean enabled) { this.logToLogcat = enabled; return this; }

        /** Folder of the daily log files. */
        public Builder dir(File dir) { this.dir = dir; return this; }

        /** Log files older than this many days are deleted at init. */
        public Builder keepDays(int days) { this.keepDays = days; return this; }

        public FileLoggerConfig build() { return new FileLoggerConfig(this); }
    }
}
