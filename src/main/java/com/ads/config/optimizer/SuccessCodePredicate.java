/*
 * Filter for session tracker events: passes only Integer events equal to 101.
 */
package com.ads.config.optimizer;

import io.reactivex.functions.Predicate;

public final class SuccessCodePredicate implements Predicate {

    @Override
    public final boolean test(Object o) {
        return OptimizerConfigImpl.isSessionStartEvent((Integer) o);
    }
}
