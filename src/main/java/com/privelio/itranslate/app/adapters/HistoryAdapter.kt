/*
 * Connects the base adapter to a TranslationHistoryStore: each history record is wrapped in a
 * HistoryEntry, and deletes go to the store through the entry's textRecord.
 */
package com.privelio.itranslate.app.adapters

import android.content.Context

import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.model.HistoryEntry

class HistoryAdapter(context: Context, private val translationHistoryStore: TranslationHistoryStore) : BaseHistoryAndFavoritesAdapter(context) {

    override var entries: MutableList<HistoryEntry> = loadEntries()

    override fun deleteEntry(item: HistoryEntry) {
        // The callbacks are empty, so a failed delete is not reported, even though removeEntry has
        // already taken the row out of entries.
        this.translationHistoryStore.deleteRecord(item.textRecord, {}, {})
    }

    override fun clearAll() {
        this.translationHistoryStore.deleteAll({}, {})
    }

    fun loadEntries(): MutableList<HistoryEntry> {
        // map returns an ArrayList, so the cast succeeds; the entries stay a snapshot of the
        // history taken when the adapter is built.
        return this.translationHistoryStore.history.map { HistoryEntry(it) } as MutableList<HistoryEntry>
    }

}
