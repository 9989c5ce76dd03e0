/*
 * Turns a dialog button click into a call to the static FavoritesFragment.handleDialogClick,
 * passing the fragment captured at construction along with the dialog and the button index.
 */
package com.privelio.itranslate.app.bookmarks;

import android.content.DialogInterface;

public final class BookmarksDialogClickListener implements DialogInterface.OnClickListener {
    public final FavoritesFragment favoritesFragment;

    public BookmarksDialogClickListener(FavoritesFragment activity) {
        this.favoritesFragment = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesFragment.handleDialogClick(this.favoritesFragment, dialog, which);
    }
}
