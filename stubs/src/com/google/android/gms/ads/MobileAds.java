// Stand-in for Google Mobile Ads' MobileAds (not served): the request configuration it keeps.
package com.google.android.gms.ads;

public final class MobileAds {

    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
