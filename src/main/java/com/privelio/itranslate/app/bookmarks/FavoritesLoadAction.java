/*
 * Returns HistoryAdapter.ignoreResult's value each time invoke runs, taking no arguments.
 */
package com.privelio.itranslate.app.bookmarks;

public final class FavoritesLoadAction implements kotlin.jvm.functions.a {
    @Override
    public final Object invoke() {
        return HistoryAdapter.ignoreResult();
    }
}
