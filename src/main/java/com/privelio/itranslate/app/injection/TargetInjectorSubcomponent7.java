/*
 * Declares the subcomponent injecting an Iap10136Fragment; its nested Factory builds an
 * AndroidInjector for each fragment given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10136Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent7 extends AndroidInjector<Iap10136Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10136Fragment> {}
}
