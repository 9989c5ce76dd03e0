// Stand-in for the Fyber (DT Exchange) SDK's InneractiveAdManager (not served): the GDPR consent
// it keeps, null until set.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {

    private static Boolean gdprConsent;

    private InneractiveAdManager() {
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }
}
