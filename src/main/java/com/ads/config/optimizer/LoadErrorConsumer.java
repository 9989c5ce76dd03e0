/*
 * Error callback for a load: logs a warning naming the source and the Throwable's message.
 */
package com.ads.config.optimizer;

import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer implements Consumer {

    public final String name;

    public LoadErrorConsumer(String name) {
        this.name = name;
    }

    @Override
    public final void accept(Object error) {
        OptimizerConfigImpl.logLoadFailure(name, (Throwable) error);
    }
}
