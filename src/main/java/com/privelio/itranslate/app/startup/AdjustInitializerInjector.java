/*
 * Assigns the two public injected fields of an AdjustInitializer after construction;
 * injectAdjustTracker must run before initialize, which plants that tracker.
 */
package com.privelio.itranslate.app.startup;

import com.cynolor.translationappkit.tracking.AdjustTracker;

import com.cynolor.foundationkit.AppIdentifiers;

public final class AdjustInitializerInjector {

    public static void injectAnalytics(AdjustInitializer instance, AppIdentifiers analytics) {
        instance.analytics = analytics;
    }

    public static void injectAdjustTracker(AdjustInitializer instance, AdjustTracker adjustTracker) {
        instance.adjustTracker = adjustTracker;
    }

}
