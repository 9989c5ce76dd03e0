/*
 * Keeps no state; each dialog click goes, with its dialog and button index, to
 * FavoritesFragment.onClearCancelled2.
 */
package com.privelio.itranslate.app.bookmarks;

import android.content.DialogInterface;

public final class BookmarksSimpleClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesFragment.onClearCancelled2(dialog, which);
    }
}
