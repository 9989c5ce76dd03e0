/*
 * Side-effect consumer for session tracker events: casts each event to Integer and hands it to the
 * optimizer, which may start a network fetch.
 */
package com.ads.config.optimizer;

import io.reactivex.functions.Consumer;

public final class SessionStartedConsumer implements Consumer {

    public final OptimizerConfigImpl optimizer;

    public SessionStartedConsumer(OptimizerConfigImpl optimizer) {
        this.optimizer = optimizer;
    }

    @Override
    public final void accept(Object event) {
        OptimizerConfigImpl.handleSessionStarted(optimizer, (Integer) event);
    }
}
