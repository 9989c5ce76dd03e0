/*
 * Sends Android log output under one tag, gated by a single static level. Each method writes only
 * when the level is at least its own, so a higher level also enables every lower one.
 */
package com.brivirel.ads.advertiser.interhelper;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Logger class.
 */
@Keep
public final class InterHelperLogger {
  public static final int LEVEL_NONE = -1;
  public static final int LEVEL_ERROR = 1;
  public static final int LEVEL_WARN = 2;
  public static final int LEVEL_INFO = 3;
  public static final int LEVEL_DEBUG = 4;
  public static final int LEVEL_VERBOSE = 5;

  public static final String TAG = "InterHelper2";

  /**
   * Starts at LEVEL_NONE (-1), which is below every level, so nothing is logged until setLogLevel
   * raises it. The value is static and shared by all callers.
   */
  private static int sLogLevel = LEVEL_NONE;

  /**
   * For example, 3 enables error, warn and info, but not debug or verbose.
   */
  public static void setLogLevel(final int logLevel) {
    sLogLevel = logLevel;
  }

  public static void error(final String msg) {
    if (sLogLevel >= LEVEL_ERROR) {
      Log.e(TAG, msg);
    }
  }

  public static void error(final String msg, Throwable thr) {
    if (sLogLevel >= LEVEL_ERROR) {
      Log.e(TAG, msg, thr);
    }
  }

  public static void warn(final String msg) {
    if (sLogLevel >= LEVEL_WARN) {
      Log.w(TAG, msg);
    }
  }

  public static void warn(final String msg, Throwable thr) {
    if (sLogLevel >= LEVEL_WARN) {
      Log.w(TAG, msg, thr);
    }
  }

  public static void info(final String msg) {
    if (sLogLevel >= LEVEL_INFO) {
      Log.i(TAG, msg);
    }
  }

  public static void debug(final String msg) {
    if (sLogLevel >= LEVEL_DEBUG) {
      Log.d(TAG, msg);
    }
  }

  /**
   * Formatting happens inside the check, so a disabled call skips String.format.
   */
  public static void debug(final String format, final Object... args) {
    if (sLogLevel >= LEVEL_DEBUG) {
      Log.d(TAG, formatMessage(format, args));
    }
  }

  public static void verbose(final String msg) {
    if (sLogLevel >= LEVEL_VERBOSE) {
      Log.v(TAG, msg);
    }
  }

  public static void logState(@NonNull State state) {
    if (sLogLevel >= LEVEL_DEBUG) {
      Log.d(TAG, state + "");
    }
  }

  private static String formatMessage(final String format, final Object... args) {
    // With no args the format is returned unparsed, so a stray percent sign cannot throw.
    return args.length == 0 ? format : String.format(format, args);
  }
}
