/*
 * Declares the subcomponent injecting a Reminder10116Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10116Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent4 extends AndroidInjector<Reminder10116Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Reminder10116Fragment> {}
}
