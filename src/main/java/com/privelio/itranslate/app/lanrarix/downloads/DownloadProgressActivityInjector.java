package com.privelio.itranslate.app.lanrarix.downloads;

import com.cynolor.appkit.di.ViewModelFactory;

public abstract class DownloadProgressActivityInjector implements dagger.MembersInjector<LanraRixDownloadProgressActivity> {
  /**
   * Overwrites the activity's viewModelFactory, so the field must be writable from this package.
   */
  public static void injectDependencies(LanraRixDownloadProgressActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
