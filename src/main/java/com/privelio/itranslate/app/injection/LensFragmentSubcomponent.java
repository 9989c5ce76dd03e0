/*
 * Declares the injector that fills in a LensFragment's dependencies and its per-instance factory
 * type.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lens.view.LensFragment;

import dagger.android.AndroidInjector;

public interface LensFragmentSubcomponent extends AndroidInjector<LensFragment> {

    interface Factory extends AndroidInjector.Factory<LensFragment> {
    }
}
