/*
 * Declares the subcomponent injecting a ReminderPop10212Fragment; its nested Factory builds an
 * AndroidInjector for each fragment instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.ReminderPop10212Fragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TargetInjectorSubcomponent14 extends AndroidInjector<ReminderPop10212Fragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReminderPop10212Fragment> {}
}
