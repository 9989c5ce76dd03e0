/*
 * Dagger Android injector that fills a Pop10115Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10115Fragment;

import dagger.android.AndroidInjector;

public interface Pop10115FragmentSubcomponent extends AndroidInjector<Pop10115Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10115Fragment> {}
}
