/*
 * Declares the subcomponent injecting an Iap10161Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10161Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent13 extends AndroidInjector<Iap10161Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Iap10161Fragment> {}
}
