/*
 * Declares the Dagger Android subcomponent that injects ProConversionFragment, with an abstract
 * Builder for Dagger to implement per fragment.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindProConversionFragment {

    public interface ProConversionFragmentSubcomponent extends AndroidInjector<ProConversionFragment> {
        abstract class Builder extends AndroidInjector.Builder<ProConversionFragment> {
        }
    }
}
