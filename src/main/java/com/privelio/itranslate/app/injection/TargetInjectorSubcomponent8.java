/*
 * Declares the subcomponent injecting a Reminder10143Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10143Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent8 extends AndroidInjector<Reminder10143Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Reminder10143Fragment> {}
}
