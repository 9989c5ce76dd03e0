// Stand-in for Firebase Crashlytics: crash reports and logs go nowhere.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    /**
     * Works without an initialized FirebaseApp; the real one throws then.
     */
    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, String value) {}

    public void setUserId(String identifier) {}

    public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}
