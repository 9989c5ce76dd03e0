/*
 * Dagger Android injector that fills a Pop10152Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10152Fragment;

import dagger.android.AndroidInjector;

public interface Pop10152FragmentSubcomponent extends AndroidInjector<Pop10152Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10152Fragment> {}
}
