/*
 * Dagger Android injector that fills a ConjugationCardFragment's dependencies, and its nested
 * Builder factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.conjugation.ConjugationCardFragment;

import dagger.android.AndroidInjector;

public interface ConjugationCardFragmentSubcomponent extends AndroidInjector<ConjugationCardFragment> {

    public interface Builder extends AndroidInjector.Factory<ConjugationCardFragment> {}
}
