/*
 * RxJava Action that, when run, makes the optimizer load config from the preferences cache or the
 * bundled asset through the given loader; any IO or JSON failure propagates to the subscriber.
 */
package com.ads.config.optimizer;

import java.io.IOException;

import io.reactivex.functions.Action;

import org.json.JSONException;

public final class CacheLoadAction implements Action {

    public final OptimizerConfigImpl optimizer;
    public final ConfigLoader loader;

    public CacheLoadAction(OptimizerConfigImpl optimizer, ConfigLoader loader) {
        this.optimizer = optimizer;
        this.loader = loader;
    }

    @Override
    public final void run() throws IOException, JSONException {
        OptimizerConfigImpl.applyCachedOrAssetLoad(optimizer, loader);
    }
}
