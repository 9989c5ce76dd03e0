/*
 * Casts invoke's argument to Exception, so any other type throws ClassCastException, and returns
 * FavoritesAdapter.ignoreError's result.
 */
package com.privelio.itranslate.app.bookmarks;

public final class BookmarksErrorHandler implements kotlin.jvm.functions.l {
    @Override
    public final Object invoke(Object p1) {
        return FavoritesAdapter.ignoreError((Exception) p1);
    }
}
