/*
 * Dagger Android injector that fills an AdvancedPreferencesActivity's dependencies, and its nested
 * Builder factory creates one per activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity;

import dagger.android.AndroidInjector;

public interface AdvancedPreferencesSubcomponent extends AndroidInjector<AdvancedPreferencesActivity> {

    public interface Builder extends AndroidInjector.Factory<AdvancedPreferencesActivity> {}
}
