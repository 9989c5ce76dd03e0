/*
 * Runnable that calls loadAd on the captured loader, so an ad load can be scheduled as a task.
 */
package com.smaato.sdk.interstitial.model.csm;

public final class LoadAdTask implements Runnable {

    public final InterstitialCsmAdLoader loader;

    public LoadAdTask(InterstitialCsmAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadAd();
    }
}
