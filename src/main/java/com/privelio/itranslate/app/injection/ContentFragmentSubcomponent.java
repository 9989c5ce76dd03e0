/*
 * Declares the injector for Pop10212Fragment, along with a nested Builder that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10212Fragment;

import dagger.android.AndroidInjector;

public interface ContentFragmentSubcomponent extends AndroidInjector<Pop10212Fragment> {
    interface Builder extends AndroidInjector.Factory<Pop10212Fragment> {}
}
