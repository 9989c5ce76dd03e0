/*
 * Declares the Dagger Android subcomponent that injects AdAlertActivity, with an abstract Builder
 * that Dagger implements.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.AdAlertActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindAdAlertActivity {

    public interface AdAlertActivitySubcomponent extends AndroidInjector<AdAlertActivity> {
        abstract class Builder extends AndroidInjector.Builder<AdAlertActivity> {
        }
    }
}
