/*
 * Dagger Android subcomponent that injects PhrasebookFragment, created through its nested
 * AndroidInjector.Factory.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.phrasebook.PhrasebookFragment;

import dagger.android.AndroidInjector;

public interface PhrasebookFragmentSubcomponent extends AndroidInjector<PhrasebookFragment> {

    interface Factory extends AndroidInjector.Factory<PhrasebookFragment> {
    }
}
