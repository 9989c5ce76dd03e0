/*
 * Declares the Dagger Android subcomponent that injects
 * ProConversionOnboardingAlternativeActivity. Its abstract Builder is implemented by Dagger to
 * create the injector for each activity instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingAlternativeActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindProConversionOnboardingAlternativeActivity {

    public interface ProConversionOnboardingAlternativeActivitySubcomponent extends AndroidInjector<ProConversionOnboardingAlternativeActivity> {
        abstract class Builder extends AndroidInjector.Builder<ProConversionOnboardingAlternativeActivity> {
        }
    }
}
