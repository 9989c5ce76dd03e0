/*
 * Gives app-wide access to the translation history by wrapping HistoryAndFavoritesDatabase and
 * addressing its "history_table" for deletes and clears. Adding builds a HistoryEntry from the raw
 * fields and hands it to the database.
 */
package com.privelio.itranslate.app.providers;

import android.content.Context;

import com.privelio.itranslate.app.model.HistoryEntry;
import com.privelio.itranslate.app.utils.HistoryAndFavoritesDatabase;

import java.util.ArrayList;

public class HistoryProvider {

    private HistoryAndFavoritesDatabase mHistoryDatabase;
    private static HistoryProvider mInstance = null;

    /**
     * Created lazily on the first call; later calls get the existing instance, so their context is
     * ignored.
     */
    public static HistoryProvider getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HistoryProvider(context);
        }
        return mInstance;
    }

    private HistoryProvider(Context context) {
        mHistoryDatabase = new HistoryAndFavoritesDatabase(context);
    }

    /**
     * Passes on any exception the database read throws.
     */
    public ArrayList<HistoryEntry> getHistory() throws Exception {
        ArrayList<HistoryEntry> entries = mHistoryDatabase.getAllHistoryEntries();
        return entries;
    }

    public void addHistoryEntry(String inputLanguageKey, String inputString, String outputLanguageKey, String outputString, String response) {
        HistoryEntry entry = new HistoryEntry(inputLanguageKey, inputString, outputLanguageKey, outputString, response);
        mHistoryDatabase.addHistoryEntry(entry);
    }

    /**
     * Removing and clearing touch only the history table and leave favorites alone.
     */
    public void deleteHistoryEntry(HistoryEntry entry) {
        mHistoryDatabase.deleteEntry(entry, "history_table");
    }

    public void clearHistory() {
        mHistoryDatabase.clearEntries("history_table");
    }
}
