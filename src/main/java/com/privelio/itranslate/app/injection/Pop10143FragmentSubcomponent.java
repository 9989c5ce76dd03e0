/*
 * Dagger Android injector that fills a Pop10143Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10143Fragment;

import dagger.android.AndroidInjector;

public interface Pop10143FragmentSubcomponent extends AndroidInjector<Pop10143Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10143Fragment> {}
}
