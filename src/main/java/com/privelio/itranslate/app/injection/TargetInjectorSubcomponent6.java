/*
 * Declares the subcomponent injecting a Reminder10136Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10136Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent6 extends AndroidInjector<Reminder10136Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Reminder10136Fragment> {}
}
