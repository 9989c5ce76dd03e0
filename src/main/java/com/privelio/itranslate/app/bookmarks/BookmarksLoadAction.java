/*
 * Takes no arguments and returns FavoritesAdapter.ignoreResult's value from invoke.
 */
package com.privelio.itranslate.app.bookmarks;

public final class BookmarksLoadAction implements kotlin.jvm.functions.a {
    @Override
    public final Object invoke() {
        return FavoritesAdapter.ignoreResult();
    }
}
