/*
 * Declares the Dagger Android subcomponent that injects ConjugationCardFragment, with an abstract
 * Builder for Dagger to implement per fragment.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindConjugationCardFragment {

    public interface ConjugationCardFragmentSubcomponent extends AndroidInjector<ConjugationCardFragment> {
        abstract class Builder extends AndroidInjector.Builder<ConjugationCardFragment> {
        }
    }
}
