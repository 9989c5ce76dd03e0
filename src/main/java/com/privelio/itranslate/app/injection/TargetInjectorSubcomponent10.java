/*
 * Declares the subcomponent injecting a ReminderPop10152Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.ReminderPop10152Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent10 extends AndroidInjector<ReminderPop10152Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReminderPop10152Fragment> {}
}
