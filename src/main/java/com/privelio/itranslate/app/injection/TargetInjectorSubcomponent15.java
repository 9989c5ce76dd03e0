/*
 * Declares the subcomponent injecting an Iap10212Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10212Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent15 extends AndroidInjector<Iap10212Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10212Fragment> {}
}
