package com.brivirel.android;

import android.app.Application;

import kotlin.c0.d.q;

/**
 * Process-wide holder for the Application; the first successful init call decides the value.
 */
public final class AppHolder {

    public static Application app;
    public static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {}

    /**
     * Never returns null; an unset app ends in an exception.
     */
    public final Application getApp() {
        Application application = app;
        if (application != null) {
            return application;
        } else {
            q.q("app");
            throw null;
        }
    }

    /**
     * Synchronized so that concurrent callers store the app only once; later calls leave it
     * unchanged.
     */
    public final synchronized void init(Application app) {
        q.f(app, "app");
        if (!isInitialized()) {
            AppHolder.app = app;
        }
    }

    public final boolean isInitialized() {
        return app != null;
    }

    public final Application getApplication() {
        Application application = app;
        if (application != null) {
            return application;
        } else {
            q.q("app");
            throw null;
        }
    }
}
