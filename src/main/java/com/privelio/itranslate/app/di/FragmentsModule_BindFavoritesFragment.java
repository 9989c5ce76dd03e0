/*
 * Declares the Dagger Android subcomponent that injects FavoritesFragment, with an abstract
 * Builder that Dagger implements per fragment.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.fragments.favoritesandhistory.FavoritesFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindFavoritesFragment {

    public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
        abstract class Builder extends AndroidInjector.Builder<FavoritesFragment> {
        }
    }
}
