/*
 * Declares the Dagger Android subcomponent that injects NewLanguagePickerActivity, with an
 * abstract Builder for Dagger to implement per activity.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.NewLanguagePickerActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindNewLanguagePickerActivity {

    public interface NewLanguagePickerActivitySubcomponent extends AndroidInjector<NewLanguagePickerActivity> {
        abstract class Builder extends AndroidInjector.Builder<NewLanguagePickerActivity> {
        }
    }
}
