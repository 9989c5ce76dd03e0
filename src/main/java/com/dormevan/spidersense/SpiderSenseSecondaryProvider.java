package com.dormevan.spidersense;

import kotlin.jvm.functions.Function0;

/**
 * SpiderSenseSecondaryProvider class.
 * This class is responsible of providing the secondary Spider Sense instance.
 */
public final class SpiderSenseSecondaryProvider implements Function0 {
    /**
     * Looks up the secondary instance on every call instead of caching it here.
     */
    @Override
    public final Object invoke() {
        return SpiderSense.Companion.getSecondaryInstance();
    }
}
