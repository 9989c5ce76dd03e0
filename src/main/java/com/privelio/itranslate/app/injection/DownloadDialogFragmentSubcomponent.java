/*
 * Declares the injector for a DownloadDialogFragment's dependencies and the factory type that
 * creates one injector for each fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.offlinepacks.downloads.DownloadDialogFragment;

import dagger.android.AndroidInjector;

public interface DownloadDialogFragmentSubcomponent extends AndroidInjector<DownloadDialogFragment> {

    interface Factory extends AndroidInjector.Factory<DownloadDialogFragment> {
    }
}
