/*
 * Declares the Dagger Android subcomponent that injects MainActivity, with an abstract Builder
 * that Dagger implements.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.MainActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindMainActivity {

    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
