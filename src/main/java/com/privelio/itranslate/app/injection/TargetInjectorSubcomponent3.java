/*
 * Declares the subcomponent injecting an Iap10116Fragment; its nested Factory builds an
 * AndroidInjector for each fragment given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10116Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent3 extends AndroidInjector<Iap10116Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10116Fragment> {}
}
