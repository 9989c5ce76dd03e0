/*
 * Dagger Android injector that fills a Pop10049Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10049Fragment;

import dagger.android.AndroidInjector;

public interface Pop10049FragmentSubcomponent extends AndroidInjector<Pop10049Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10049Fragment> {}
}
