/*
 * Dagger Android injector that fills a Pop10066Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10066Fragment;

import dagger.android.AndroidInjector;

public interface Pop10066FragmentSubcomponent extends AndroidInjector<Pop10066Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10066Fragment> {}
}
