/*
 * Backs a bookmark list with the favorites store: each read of entries turns every stored favorite
 * into a BookmarkEntry, refresh wipes the whole store, and deleting an entry removes its favorite
 * record.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.Context
import com.privelio.itranslate.app.favorite.FavoriteRecord
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.model.BookmarkEntry

class FavoritesAdapter(
    context: Context,
    private val favoriteStore: FavoriteStore
) : BookmarksAdapter(context) {
    // Entries are always read fresh from the store
    override var entries: MutableList<BookmarkEntry> = ArrayList()
        get() {
            return favoriteStore.getAll().map { BookmarkEntry(it) } as MutableList<BookmarkEntry>
        }
        set(entries) {
            field = entries
        }

    override fun refresh() {
        // Both callbacks are empty, so the outcome of clearing is not observed here.
        favoriteStore.clearAll(
                { },
                { }
        )
    }

    override fun onItemDeleted(entry: BookmarkEntry) {
        val record: FavoriteRecord? = entry.favoriteRecord
        // Entries without a favorite record are ignored.
        if (record != null) {
            favoriteStore.delete(record)
        }
    }
}
