/*
 * Static helper that writes the given FavoriteStore straight into a FavoritesFragment's field.
 */
package com.privelio.itranslate.app.fragments.favoritesandhistory;

import com.privelio.itranslate.app.favorite.FavoriteStore;

public final class FavoritesFragment_MembersInjector {
  public static void injectFavoriteStore(FavoritesFragment instance,
      FavoriteStore favoriteStore) {
    instance.favoriteStore = favoriteStore;
  }
}
