/*
 * Assigns a FavoriteStore to a FavoritesFragment's favoriteStore field through one static method;
 * passing null stores null.
 */
package com.privelio.itranslate.app.bookmarks;

import com.privelio.itranslate.app.favorite.FavoriteStore;

public abstract class BookmarksActivityMembersInjector implements dagger.MembersInjector<FavoritesFragment> {
    public static void injectFavoriteRepository(FavoritesFragment fragment, FavoriteStore favoriteRepository) {
        fragment.favoriteStore = favoriteRepository;
    }
}
