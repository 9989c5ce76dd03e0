/*
 * Stores the given OfflineRepository in the offlineRepository field of a FullscreenActivity, with
 * no state of its own.
 */
package com.privelio.itranslate.app.activities;

import com.privelio.itranslate.app.offline.OfflineRepository;

public final class FullscreenInjector {

    public static void injectSettingsStore(
            FullscreenActivity instance,
            OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }
}
