/*
 * Adapts an RxJava Action into a Completable source: subscribing runs the action, then signals
 * completion, or an error if the action throws.
 */
package com.ads.config.optimizer;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Action;

public final class ActionCompletable implements CompletableOnSubscribe {

    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        OptimizerConfigImpl.runAndComplete(action, emitter);
    }
}
