/*
 * Declares the subcomponent injecting a Reminder10115Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10115Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent2 extends AndroidInjector<Reminder10115Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Reminder10115Fragment> {}
}
