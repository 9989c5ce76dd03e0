// Stand-in for the PubNative SDK (not served): SDK-wide settings.
package net.pubnative.sdk.core;

public final class Pubnative {
    private static boolean testMode;

    private Pubnative() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
