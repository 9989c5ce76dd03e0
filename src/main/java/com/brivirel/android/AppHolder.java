/*
 * Holds one Application for the whole process. It is set once through init and read through getApp
 * or getApplication. The stored Application and the INSTANCE are static, so every caller shares
 * them. Callers must call init before either getter, or Kotlin's uninitialized-property exception
 * is thrown.
 */
package com.brivirel.android;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class AppHolder {

    public static Application app;
    public static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {}

    public final Application getApp() {
        Application application = app;
        if (application != null) {
            return application;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
    }

    /**
     * Only the first call stores its argument; later calls keep the existing value. Kotlin's
     * parameter check throws on a null argument before anything is stored.
     */
    public final synchronized void init(Application app) {
        Intrinsics.checkNotNullParameter(app, "app");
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
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
    }
}
