/*
 * Declares the injector for a TranslationFragment's dependencies and the factory that creates it
 * for each fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.translation.TranslationFragment;

import dagger.android.AndroidInjector;

public interface TranslationFragmentSubcomponent extends AndroidInjector<TranslationFragment> {

    interface Factory extends AndroidInjector.Factory<TranslationFragment> {
    }
}
