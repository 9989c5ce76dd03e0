/*
 * Dagger Android subcomponent that injects OfflinePacksDownloadProgressActivity; its nested
 * Builder is the AndroidInjector.Factory that creates it for a given activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity;

import dagger.android.AndroidInjector;

public interface OfflinePacksDownloadProgressSubcomponent extends AndroidInjector<OfflinePacksDownloadProgressActivity> {

    public interface Builder extends AndroidInjector.Factory<OfflinePacksDownloadProgressActivity> {}
}
