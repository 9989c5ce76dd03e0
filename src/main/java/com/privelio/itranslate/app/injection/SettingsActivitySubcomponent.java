/*
 * Declares the subcomponent that injects a SettingsActivity; its nested Factory builds one
 * AndroidInjector per activity instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.SettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
}
