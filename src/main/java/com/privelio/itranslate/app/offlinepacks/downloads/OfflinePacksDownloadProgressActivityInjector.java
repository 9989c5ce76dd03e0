/*
 * Assigns the view model factory to the activity's injected field; this must run before the
 * activity reads viewModel.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import com.cynolor.appkit.di.ViewModelFactory;

public final class OfflinePacksDownloadProgressActivityInjector {
    public static void injectActivityHandler(OfflinePacksDownloadProgressActivity offlinePacksDownloadProgressActivity, ViewModelFactory viewModelFactory) {
        offlinePacksDownloadProgressActivity.viewModelFactory = viewModelFactory;
    }
}
