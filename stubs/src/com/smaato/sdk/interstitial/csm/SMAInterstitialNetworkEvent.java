// Stand-in for the Smaato SDK (not served): an event of a mediated interstitial network.
package com.smaato.sdk.interstitial.csm;

public class SMAInterstitialNetworkEvent {
    private final String networkName;

    public SMAInterstitialNetworkEvent(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
