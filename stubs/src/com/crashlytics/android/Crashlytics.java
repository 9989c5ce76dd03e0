// Stand-in for Fabric Crashlytics: crash reports and logs go nowhere.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {}

    public static void log(String message) {}

    public static void logException(Throwable throwable) {}

    public static void setInt(String key, int value) {}

    public static void setString(String key, String value) {}
}
