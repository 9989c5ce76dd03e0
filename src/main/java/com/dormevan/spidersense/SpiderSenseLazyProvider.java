package com.dormevan.spidersense;

import kotlin.jvm.functions.Function0;

/**
 * SpiderSenseLazyProvider class
 * This class is responsible of lazily providing the Spider Sense instance.
 */
public final class SpiderSenseLazyProvider implements Function0 {

    /**
     * Defers getInstance until invoke, so the instance is looked up on each call.
     */
    @Override
    public final Object invoke() {
        return SpiderSense.Companion.getInstance();
    }
}
