/*
 * RxJava Action that fetches config from a caller-chosen URL through the optimizer's current
 * loader, bypassing the staleness check; not-modified, IO and JSON errors propagate to the
 * subscriber.
 */
package com.ads.config.optimizer;

import com.ads.config.ConfigNotModifiedException;

import java.io.IOException;

import io.reactivex.functions.Action;

import org.json.JSONException;

public final class ReloadNetworkAction implements Action {

    public final OptimizerConfigImpl optimizer;
    public final String url;

    public ReloadNetworkAction(OptimizerConfigImpl optimizer, String url) {
        this.optimizer = optimizer;
        this.url = url;
    }

    @Override
    public final void run() throws ConfigNotModifiedException, IOException, JSONException {
        OptimizerConfigImpl.runUrlFetch(optimizer, url);
    }
}
