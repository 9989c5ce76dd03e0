/*
 * Dagger Android subcomponent that injects OfflinePackActivity, built through its nested Builder,
 * which is an AndroidInjector.Factory.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity;

import dagger.android.AndroidInjector;

public interface OfflinePackSubcomponent extends AndroidInjector<OfflinePackActivity> {
  interface Builder extends AndroidInjector.Factory<OfflinePackActivity> {
  }
}
