/*
 * Declares the injector for LensActivity, along with a nested Builder that creates such injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lens.view.LensActivity;

import dagger.android.AndroidInjector;

public interface LensActivitySubcomponent extends AndroidInjector<LensActivity> {
    interface Builder extends AndroidInjector.Factory<LensActivity> {}
}
