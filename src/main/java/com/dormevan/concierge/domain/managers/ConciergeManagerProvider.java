package com.dormevan.concierge.domain.managers;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier: nothing is built until invoke, which delegates to the ConciergeManager factory.
 */
public final class ConciergeManagerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ConciergeManager.Companion.create();
    }
}
