/*
 * Declares the subcomponent injecting an Iap10152Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10152Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent11 extends AndroidInjector<Iap10152Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10152Fragment> {}
}
