/*
 * Static setters that place a ViewModelFactory and an OfflineRepository into a LensActivity's
 * fields; each call overwrites its field without any check.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.appkit.di.ViewModelFactory;
import com.privelio.itranslate.app.offline.OfflineRepository;

public final class LensActivityInjector {
    public static final void injectTranslator(LensActivity activity, ViewModelFactory translator) {
        activity.viewModelFactory = translator;
    }

    public static final void injectSettings(LensActivity activity, OfflineRepository settings) {
        activity.offlineRepository = settings;
    }
}
