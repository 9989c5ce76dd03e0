/*
 * Works like the favorites adapter but on translation history: entries read every text record,
 * refresh clears the history store, and deleting an entry removes its text record.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.Context
import com.privelio.itranslate.app.history.TextRecord
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.model.BookmarkEntry

class HistoryAdapter(
    context: Context,
    private val translationHistoryStore: TranslationHistoryStore
) : BookmarksAdapter(context) {
    // Entries are always read fresh from the store
    override var entries: MutableList<BookmarkEntry> = ArrayList()
        get() {
            return translationHistoryStore.getAll().map { BookmarkEntry(it) } as MutableList<BookmarkEntry>
        }
        set(entries) {
            field = entries
        }

    override fun refresh() {
        // The success and failure callbacks are empty, so the result is not acted on.
        translationHistoryStore.clear(
                { },
                { }
        )
    }

    override fun onItemDeleted(entry: BookmarkEntry) {
        val record: TextRecord? = entry.textRecord
        // Only entries that carry a text record are deleted; others are skipped.
        if (record != null) {
            translationHistoryStore.delete(record,
                    { },
                    { }
            )
        }
    }
}
