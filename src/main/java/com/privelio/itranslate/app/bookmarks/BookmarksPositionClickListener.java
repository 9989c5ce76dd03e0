/*
 * Binds a FavoritesFragment and an item position at construction. On each dialog click it passes
 * both, plus the dialog and button index, to FavoritesFragment.handlePositionClick. The position
 * is stored unchecked.
 */
package com.privelio.itranslate.app.bookmarks;

import android.content.DialogInterface;

public final class BookmarksPositionClickListener implements DialogInterface.OnClickListener {
    public final FavoritesFragment favoritesFragment;
    public final int position;

    public BookmarksPositionClickListener(FavoritesFragment activity, int position) {
        this.favoritesFragment = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesFragment.handlePositionClick(this.favoritesFragment, this.position, dialog, which);
    }
}
