/*
 * Casts invoke's argument to Exception and returns what HistoryAdapter.onHistoryError gives for
 * it.
 */
package com.privelio.itranslate.app.bookmarks;

public final class FavoritesErrorHandler implements kotlin.jvm.functions.l {
    @Override
    public final Object invoke(Object p1) {
        return HistoryAdapter.onHistoryError((Exception) p1);
    }
}
