/*
 * Declares the injector for FavoritesFragment, along with a nested Builder that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.bookmarks.FavoritesFragment;

import dagger.android.AndroidInjector;

public interface ModuleSubcomponent extends AndroidInjector<FavoritesFragment> {
    interface Builder extends AndroidInjector.Factory<FavoritesFragment> {}
}
