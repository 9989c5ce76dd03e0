/*
 * Declares the subcomponent injecting a ReminderPop10161Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.ReminderPop10161Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent12 extends AndroidInjector<ReminderPop10161Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReminderPop10161Fragment> {}
}
