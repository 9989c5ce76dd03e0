/*
 * Declares the Dagger Android subcomponent that injects YearlyOfferActivity, with an abstract
 * Builder that Dagger implements per activity.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.activity.YearlyOfferActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindYearlyOfferActivity {

    public interface YearlyOfferActivitySubcomponent extends AndroidInjector<YearlyOfferActivity> {
        abstract class Builder extends AndroidInjector.Builder<YearlyOfferActivity> {
        }
    }
}
