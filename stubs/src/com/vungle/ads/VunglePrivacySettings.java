// Stand-in for the Vungle (Liftoff) SDK's privacy settings (not served): the GDPR status it
// keeps, "opted_in" or "opted_out", empty until set.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private static String gdprStatus = "";
    private static String gdprMessageVersion = "";

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn ? "opted_in" : "opted_out";
        gdprMessageVersion = consentMessageVersion;
    }

    public static String getGDPRStatus() {
        return gdprStatus;
    }
}
