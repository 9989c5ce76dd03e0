/*
 * Static helpers that write injected dependencies straight into DialectPickerActivity fields,
 * overwriting prior values without null checks; the OfflinePackManager lands in
 * offlinePackCoordinator and the ViewModelFactory in viewModelFactory.
 */
package com.privelio.itranslate.app.dialectpicker;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.offlinekit.OfflinePackManager;

import dagger.MembersInjector;

public abstract class DialectPickerActivityMembersInjector implements MembersInjector<DialectPickerActivity> {
  public static void injectOfflineKit(DialectPickerActivity instance,
      OfflinePackManager offlineKit) {
    instance.offlinePackCoordinator = offlineKit;
  }

  public static void injectAppKit(DialectPickerActivity instance,
      ViewModelFactory appKit) {
    instance.viewModelFactory = appKit;
  }
}
