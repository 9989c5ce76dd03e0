// Stand-in for the Amazon Publisher Services ads SDK (not served): the registration of the app with Amazon. It keeps what it is told; the
// SDK counts as initialized once an app key has been given.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {

    private static AdRegistration instance;
    private static String appKey;
    private static boolean testing;
    private static boolean logging;
    private static boolean geoLocation;
    private static MRAIDPolicy mraidPolicy;
    private static DTBAdNetworkInfo networkInfo;

    private AdRegistration() {
    }

    public static synchronized AdRegistration getInstance(String key, Context context) {
        appKey = key;
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void setAppKey(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("empty app key");
        }
        appKey = key;
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        networkInfo = info;
    }

    public static void useGeoLocation(boolean use) {
        geoLocation = use;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static boolean isTestMode() {
        return testing;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }
}
