/*
 * Dagger Android injector that fills a Pop10136Fragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10136Fragment;

import dagger.android.AndroidInjector;

public interface Pop10136FragmentSubcomponent extends AndroidInjector<Pop10136Fragment> {

    public interface Builder extends AndroidInjector.Factory<Pop10136Fragment> {}
}
