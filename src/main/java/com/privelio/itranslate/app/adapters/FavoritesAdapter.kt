/*
 * Connects the base adapter to a FavoriteStore: each stored favorite is wrapped in a HistoryEntry,
 * and single and bulk deletes go to the store.
 */
package com.privelio.itranslate.app.adapters

import android.content.Context

import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.model.HistoryEntry

class FavoritesAdapter(context: Context, private val favoriteStore: FavoriteStore) : BaseHistoryAndFavoritesAdapter(context) {

    override var entries: MutableList<HistoryEntry> = loadEntries()

    override fun deleteEntry(item: HistoryEntry) {
        this.favoriteStore.delete(item.favoriteRecord)
    }

    override fun clearAll() {
        // Both callbacks are empty, so the outcome of the store clear is ignored.
        this.favoriteStore.deleteAll({}, {})
    }

    fun loadEntries(): MutableList<HistoryEntry> {
        // map returns an ArrayList, so the cast succeeds; the list is a snapshot taken when the
        // adapter is built and does not follow later store changes.
        return this.favoriteStore.favorites.map { HistoryEntry(it) } as MutableList<HistoryEntry>
    }

}
