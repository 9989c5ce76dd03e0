/*
 * Declares the injector for a YearlyOfferFragment's dependencies and the factory that creates it
 * for each fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.YearlyOfferFragment;

import dagger.android.AndroidInjector;

public interface YearlyOfferFragmentSubcomponent extends AndroidInjector<YearlyOfferFragment> {

    interface Factory extends AndroidInjector.Factory<YearlyOfferFragment> {
    }
}
