// Stand-in for the Smaato SDK (not served): the SDK-wide settings it is given (LGPD consent
// null until set).
package com.smaato.sdk.core;

public final class SmaatoSdk {

    private static boolean gpsEnabled;

    private SmaatoSdk() {
    }

    public static void setGPSEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }

    public static boolean isGPSEnabled() {
        return gpsEnabled;
    }

    private static Boolean lgpdConsentEnabled;

    public static void setLgpdConsentEnabled(boolean enabled) {
        lgpdConsentEnabled = enabled;
    }

    public static Boolean isLGPDConsentEnabled() {
        return lgpdConsentEnabled;
    }
}
