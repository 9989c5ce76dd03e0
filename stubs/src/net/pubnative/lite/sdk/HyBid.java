// Stand-in for the PubNative HyBid (Verve) SDK (not served): the SDK-wide settings. Without the
// SDK nothing has been initialized, so there is no location or user data manager.
package net.pubnative.lite.sdk;

import net.pubnative.lite.sdk.location.HyBidLocationManager;

public final class HyBid {

    private static boolean testMode;

    private HyBid() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static HyBidLocationManager getLocationManager() {
        return null;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static UserDataManager getUserDataManager() {
        return null;
    }
}
