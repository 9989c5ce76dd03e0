/*
 * Types a Dagger AndroidInjector to GoogleDebugMenuFragment; the nested Builder is its matching
 * AndroidInjector.Factory for that fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.utils.debugmenu.GoogleDebugMenuFragment;

import dagger.android.AndroidInjector;

public interface DebugMenuSubcomponent3 extends AndroidInjector<GoogleDebugMenuFragment> {

  interface Builder extends AndroidInjector.Factory<GoogleDebugMenuFragment> {
  }
}
