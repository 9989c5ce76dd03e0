/*
 * Declares the Dagger Android subcomponent that injects ProConversionOnboardingActivity, with an
 * abstract Builder that Dagger implements for each activity instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindProConversionOnboardingActivity {

    public interface ProConversionOnboardingActivitySubcomponent extends AndroidInjector<ProConversionOnboardingActivity> {
        abstract class Builder extends AndroidInjector.Builder<ProConversionOnboardingActivity> {
        }
    }
}
