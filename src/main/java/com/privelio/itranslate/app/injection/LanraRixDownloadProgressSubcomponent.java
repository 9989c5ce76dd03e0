package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lanrarix.downloads.LanraRixDownloadProgressActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects LanraRixDownloadProgressActivity; Builder creates one per
 * activity instance.
 */
public interface LanraRixDownloadProgressSubcomponent extends AndroidInjector<LanraRixDownloadProgressActivity> {

    public interface Builder extends AndroidInjector.Factory<LanraRixDownloadProgressActivity> {}
}
