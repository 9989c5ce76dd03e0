/*
 * Holds no state and forwards each dialog click, with its dialog and button index, to
 * FavoritesFragment.onDeleteCancelled2.
 */
package com.privelio.itranslate.app.bookmarks;

import android.content.DialogInterface;

public final class BookmarksDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesFragment.onDeleteCancelled2(dialog, which);
    }
}
