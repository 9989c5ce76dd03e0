/*
 * Declares the subcomponent injecting an Iap10115Fragment; its nested Factory builds an
 * AndroidInjector for each fragment given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10115Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent5 extends AndroidInjector<Iap10115Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10115Fragment> {}
}
