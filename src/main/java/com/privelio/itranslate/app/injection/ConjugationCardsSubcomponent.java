/*
 * Dagger Android injector that fills a ConjugationCardsActivity's dependencies, and its nested
 * Builder factory creates one per activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.ConjugationCardsActivity;

import dagger.android.AndroidInjector;

public interface ConjugationCardsSubcomponent extends AndroidInjector<ConjugationCardsActivity> {

    public interface Builder extends AndroidInjector.Factory<ConjugationCardsActivity> {}
}
