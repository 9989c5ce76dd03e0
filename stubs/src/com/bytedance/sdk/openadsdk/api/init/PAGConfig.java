// Stand-in for the Pangle ads SDK's PAGConfig (not served): the GDPR consent setting it keeps
// (-1 until set, 1 consented, 0 refused).
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {

    private static int gdprConsent = -1;

    private PAGConfig() {
    }

    public static int getGDPRConsent() {
        return gdprConsent;
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }
}
