/*
 * Dagger Android injector that fills a FullscreenActivity's dependencies, and its nested Builder
 * factory creates one per activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.FullscreenActivity;

import dagger.android.AndroidInjector;

public interface FullscreenSubcomponent extends AndroidInjector<FullscreenActivity> {

    public interface Builder extends AndroidInjector.Factory<FullscreenActivity> {}
}
