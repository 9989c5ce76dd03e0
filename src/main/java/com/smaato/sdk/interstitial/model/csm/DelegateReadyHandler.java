/*
 * Consumer that takes an interstitial CSM delegate and hands it, together with the loader and
 * network captured at construction, to InterstitialCsmAdLoader.handleDelegate.
 */
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DelegateReadyHandler implements Consumer<InterstitialCsmBaseDelegate> {

    public final InterstitialCsmAdLoader loader;
    public final Network network;

    /**
     * Both fields are final, so every accept call uses the same loader and network.
     */
    public DelegateReadyHandler(InterstitialCsmAdLoader loader,
                                Network network) {
        this.loader = loader;
        this.network = network;
    }

    @Override
    public final void accept(final InterstitialCsmBaseDelegate delegate) {
        InterstitialCsmAdLoader.handleDelegate(loader, network, delegate);
    }
}
