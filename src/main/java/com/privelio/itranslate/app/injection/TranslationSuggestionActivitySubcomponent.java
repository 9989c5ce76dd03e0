/*
 * Declares the subcomponent that injects a TranslationSuggestionActivity; its nested Factory
 * builds one AndroidInjector per activity instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.TranslationSuggestionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TranslationSuggestionActivitySubcomponent extends AndroidInjector<TranslationSuggestionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TranslationSuggestionActivity> {}
}
