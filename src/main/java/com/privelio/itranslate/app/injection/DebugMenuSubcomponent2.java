/*
 * Declares the injector for DebugMenuFragment, along with a nested Builder type that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.utils.debugmenu.DebugMenuFragment;

import dagger.android.AndroidInjector;

public interface DebugMenuSubcomponent2 extends AndroidInjector<DebugMenuFragment> {
    interface Builder extends AndroidInjector.Factory<DebugMenuFragment> {}
}
