/*
 * Declares the injector for Pop10161Fragment, along with a nested Builder that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Pop10161Fragment;

import dagger.android.AndroidInjector;

public interface ContentSubcomponent extends AndroidInjector<Pop10161Fragment> {
    interface Builder extends AndroidInjector.Factory<Pop10161Fragment> {}
}
