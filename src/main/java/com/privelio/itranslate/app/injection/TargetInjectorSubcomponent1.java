/*
 * Declares the subcomponent injecting an Iap10066Fragment; its nested Factory builds an
 * AndroidInjector for each fragment given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10066Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent1 extends AndroidInjector<Iap10066Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10066Fragment> {}
}
