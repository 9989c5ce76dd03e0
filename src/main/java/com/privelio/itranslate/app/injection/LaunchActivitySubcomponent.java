/*
 * Declares the injector for LaunchActivity, along with a nested Builder that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.LaunchActivity;

import dagger.android.AndroidInjector;

public interface LaunchActivitySubcomponent extends AndroidInjector<LaunchActivity> {
    interface Builder extends AndroidInjector.Factory<LaunchActivity> {}
}
