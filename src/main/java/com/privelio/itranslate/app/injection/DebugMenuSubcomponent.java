/*
 * Dagger Android injector that fills a DebugMenuActivity's dependencies, and its nested Builder
 * factory creates one per activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.utils.debugmenu.DebugMenuActivity;

import dagger.android.AndroidInjector;

public interface DebugMenuSubcomponent extends AndroidInjector<DebugMenuActivity> {

    public interface Builder extends AndroidInjector.Factory<DebugMenuActivity> {}
}
