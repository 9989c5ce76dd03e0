/*
 * Declares the Dagger Android subcomponent that injects TranslationSuggestionActivity, with an
 * abstract Builder that Dagger implements for each activity instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.TranslationSuggestionActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindTranslationSuggestionActivity {

    public interface TranslationSuggestionActivitySubcomponent extends AndroidInjector<TranslationSuggestionActivity> {
        abstract class Builder extends AndroidInjector.Builder<TranslationSuggestionActivity> {
        }
    }
}
