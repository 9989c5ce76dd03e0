/*
 * Declares the injector that supplies a Pop10029Fragment's dependencies and the factory that
 * creates it for each instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10029Fragment;

import dagger.android.AndroidInjector;

public interface Pop10029FragmentSubcomponent extends AndroidInjector<Pop10029Fragment> {

    interface Factory extends AndroidInjector.Factory<Pop10029Fragment> {
    }
}
