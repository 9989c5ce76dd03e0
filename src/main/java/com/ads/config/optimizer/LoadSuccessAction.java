/*
 * Completion callback for a load: logs an info message that the named source loaded successfully.
 */
package com.ads.config.optimizer;

import io.reactivex.functions.Action;

public final class LoadSuccessAction implements Action {

    public final String name;

    public LoadSuccessAction(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        OptimizerConfigImpl.logLoadSuccess(name);
    }
}
