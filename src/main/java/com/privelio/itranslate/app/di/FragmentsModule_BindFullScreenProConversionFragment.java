/*
 * Declares the Dagger Android subcomponent that injects FullScreenProConversionFragment, with an
 * abstract Builder that Dagger implements for each fragment instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.proconversion.fragment.FullScreenProConversionFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindFullScreenProConversionFragment {

    public interface FullScreenProConversionFragmentSubcomponent extends AndroidInjector<FullScreenProConversionFragment> {
        abstract class Builder extends AndroidInjector.Builder<FullScreenProConversionFragment> {
        }
    }
}
