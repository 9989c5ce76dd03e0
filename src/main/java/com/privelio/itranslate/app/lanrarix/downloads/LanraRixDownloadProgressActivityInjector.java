package com.privelio.itranslate.app.lanrarix.downloads;

import com.cynolor.appkit.di.ViewModelFactory;

public final class LanraRixDownloadProgressActivityInjector {
    /**
     * Assigns the activity's viewModelFactory field directly, so that field must stay visible to
     * this class.
     */
    public static void injectActivityHandler(LanraRixDownloadProgressActivity lanraRixDownloadProgressActivity, ViewModelFactory viewModelFactory) {
        lanraRixDownloadProgressActivity.viewModelFactory = viewModelFactory;
    }
}
