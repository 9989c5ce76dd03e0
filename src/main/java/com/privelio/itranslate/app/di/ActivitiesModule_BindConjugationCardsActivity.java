/*
 * Declares the Dagger Android subcomponent that injects ConjugationCardsActivity, with an abstract
 * Builder for Dagger to implement per activity.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.ConjugationCardsActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindConjugationCardsActivity {

    public interface ConjugationCardsActivitySubcomponent extends AndroidInjector<ConjugationCardsActivity> {
        abstract class Builder extends AndroidInjector.Builder<ConjugationCardsActivity> {
        }
    }
}
