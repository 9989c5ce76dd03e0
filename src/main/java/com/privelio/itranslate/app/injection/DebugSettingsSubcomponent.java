/*
 * Types a Dagger AndroidInjector to HuaweiDebugMenuFragment, and nests Builder as the
 * AndroidInjector.Factory whose create takes that fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.utils.debugmenu.HuaweiDebugMenuFragment;

import dagger.android.AndroidInjector;

public interface DebugSettingsSubcomponent extends AndroidInjector<HuaweiDebugMenuFragment> {

  interface Builder extends AndroidInjector.Factory<HuaweiDebugMenuFragment> {
  }
}
