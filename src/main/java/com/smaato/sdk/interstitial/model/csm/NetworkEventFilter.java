/*
 * Predicate over interstitial network events whose result is whatever
 * InterstitialCsmAdLoader.matchesNetworkName returns for the fixed network name and the tested
 * event.
 */
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;

public final class NetworkEventFilter implements Predicate<SMAInterstitialNetworkEvent> {

    public final String networkName;

    public NetworkEventFilter(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public final boolean test(final SMAInterstitialNetworkEvent event) {
        return InterstitialCsmAdLoader.matchesNetworkName(networkName, event);
    }
}
