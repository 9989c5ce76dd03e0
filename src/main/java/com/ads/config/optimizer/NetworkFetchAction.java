/*
 * RxJava Action that runs a network fetch of the optimizer's configured URL through the given
 * loader. ConfigNotModifiedException, IO and JSON errors propagate, so the subscriber's error
 * callback logs them.
 */
package com.ads.config.optimizer;

import com.ads.config.ConfigNotModifiedException;

import java.io.IOException;

import io.reactivex.functions.Action;

import org.json.JSONException;

public final class NetworkFetchAction implements Action {

    public final OptimizerConfigImpl optimizer;
    public final ConfigLoader loader;

    public NetworkFetchAction(OptimizerConfigImpl optimizer, ConfigLoader loader) {
        this.optimizer = optimizer;
        this.loader = loader;
    }

    @Override
    public final void run() throws ConfigNotModifiedException, IOException, JSONException {
        OptimizerConfigImpl.runNetworkFetch(optimizer, loader);
    }
}
