/*
 * Declares the injector for LensFullscreenActivity, along with a nested Builder type that creates
 * such injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lens.view.LensFullscreenActivity;

import dagger.android.AndroidInjector;

public interface LensFullscreenActivitySubcomponent extends AndroidInjector<LensFullscreenActivity> {
    interface Builder extends AndroidInjector.Factory<LensFullscreenActivity> {}
}
