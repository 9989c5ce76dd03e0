/*
 * create wraps the given Application in a new AnalyticsInitializer on every call. Nothing is
 * cached between calls.
 */
package com.privelio.itranslate.app.tracking;

import android.app.Application;

import dagger.internal.Factory;

public abstract class TrackingApplicationFactory implements Factory {
    public static AnalyticsInitializer create(Application application) {
        return new AnalyticsInitializer(application);
    }
}
