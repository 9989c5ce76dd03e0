/*
 * Declares the subcomponent that injects a SimpleTranslationActivity; its nested Factory builds
 * one AndroidInjector per activity instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.lightweightui.SimpleTranslationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SimpleTranslationActivitySubcomponent extends AndroidInjector<SimpleTranslationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SimpleTranslationActivity> {}
}
