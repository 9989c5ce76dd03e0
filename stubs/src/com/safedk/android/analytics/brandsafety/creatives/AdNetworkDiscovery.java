// Stand-in for SafeDK's AdNetworkDiscovery (SafeDK is not served): a network's configuration.
package com.safedk.android.analytics.brandsafety.creatives;

public class AdNetworkDiscovery {

    private final AdNetworkConfiguration configuration = new AdNetworkConfiguration();

    public AdNetworkConfiguration d() {
        return configuration;
    }
}
