/*
 * Declares the Dagger Android subcomponent that injects OfflineLanguagePickerActivity, with an
 * abstract Builder that Dagger implements for each activity instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.OfflineLanguagePickerActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindOfflineLanguagePickerActivity {

    public interface OfflineLanguagePickerActivitySubcomponent extends AndroidInjector<OfflineLanguagePickerActivity> {
        abstract class Builder extends AndroidInjector.Builder<OfflineLanguagePickerActivity> {
        }
    }
}
