// Stand-in for the InMobi SDK (not served): the GDPR consent object it is given.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {

    private static JSONObject gdprConsent;

    private InMobiSdk() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }

    public static JSONObject getGDPRConsent() {
        return gdprConsent;
    }
}
