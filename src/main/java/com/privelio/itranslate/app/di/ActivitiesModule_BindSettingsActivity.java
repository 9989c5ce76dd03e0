/*
 * Declares the Dagger Android subcomponent that injects SettingsActivity, with an abstract Builder
 * that Dagger implements.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.SettingsActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindSettingsActivity {

    public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
        abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
        }
    }
}
