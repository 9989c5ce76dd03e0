/*
 * Declares the Dagger Android subcomponent that injects HistoryFragment, with an abstract Builder
 * that Dagger implements per fragment.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.fragments.favoritesandhistory.HistoryFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindHistoryFragment {

    public interface HistoryFragmentSubcomponent extends AndroidInjector<HistoryFragment> {
        abstract class Builder extends AndroidInjector.Builder<HistoryFragment> {
        }
    }
}
