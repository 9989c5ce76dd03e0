/*
 * Declares the subcomponent Dagger's Android support uses to inject a NewSettingsActivity, built
 * through an AndroidInjector.Builder subclass that adds nothing.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.NewSettingsActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindNewSettingsActivity {
  public interface NewSettingsActivitySubcomponent extends AndroidInjector<NewSettingsActivity> {
    abstract class Builder extends AndroidInjector.Builder<NewSettingsActivity> {
    }
  }
}
