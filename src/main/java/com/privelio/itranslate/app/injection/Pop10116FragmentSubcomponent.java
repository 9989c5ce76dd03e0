/*
 * Dagger Android injector that fills a Pop10116Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10116Fragment;

import dagger.android.AndroidInjector;

public interface Pop10116FragmentSubcomponent extends AndroidInjector<Pop10116Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10116Fragment> {}
}
