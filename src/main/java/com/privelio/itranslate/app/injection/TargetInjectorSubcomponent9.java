/*
 * Declares the subcomponent injecting an Iap10143Fragment; its nested Factory builds an
 * AndroidInjector for each fragment given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10143Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent9 extends AndroidInjector<Iap10143Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10143Fragment> {}
}
