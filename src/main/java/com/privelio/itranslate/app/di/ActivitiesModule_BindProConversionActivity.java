/*
 * Declares the Dagger Android subcomponent that injects ProConversionActivity, with an abstract
 * Builder for Dagger to implement per activity.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.activity.ProConversionActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindProConversionActivity {

    public interface ProConversionActivitySubcomponent extends AndroidInjector<ProConversionActivity> {
        abstract class Builder extends AndroidInjector.Builder<ProConversionActivity> {
        }
    }
}
