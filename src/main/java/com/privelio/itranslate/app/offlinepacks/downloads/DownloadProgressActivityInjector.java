/*
 * Stores the given ViewModelFactory in the activity's viewModelFactory field; the activity has no
 * factory until this static setter runs.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import com.cynolor.appkit.di.ViewModelFactory;

public abstract class DownloadProgressActivityInjector implements dagger.MembersInjector<OfflinePacksDownloadProgressActivity> {
  public static void injectDependencies(OfflinePacksDownloadProgressActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
