/*
 * Gives app-wide access to the favorites list by wrapping HistoryAndFavoritesDatabase and
 * addressing its "favorites_table". Entries are built from the raw fields and handed to the
 * database, which does the storage.
 */
package com.privelio.itranslate.app.providers;

import android.content.Context;

import com.privelio.itranslate.app.model.HistoryEntry;
import com.privelio.itranslate.app.utils.HistoryAndFavoritesDatabase;

import java.util.ArrayList;

public class FavoritesProvider {

    private HistoryAndFavoritesDatabase mHistoryDatabase;
    private static FavoritesProvider mInstance = null;

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context.
     */
    public static FavoritesProvider getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FavoritesProvider(context);
        }
        return mInstance;
    }

    private FavoritesProvider(Context context) {
        mHistoryDatabase = new HistoryAndFavoritesDatabase(context);
    }

    public ArrayList<HistoryEntry> getFavorites() throws Exception {
        ArrayList<HistoryEntry> entries = mHistoryDatabase.getAllFavoriteEntries();
        return entries;
    }

    public void addFavoriteEntry(String inputLanguageKey, String inputString, String outputLanguageKey, String outputString, String response) {
        HistoryEntry entry = new HistoryEntry(inputLanguageKey, inputString, outputLanguageKey, outputString, response);
        mHistoryDatabase.addFavoriteEntry(entry);
    }

    /**
     * Deletes from the favorites table, despite the method name.
     */
    public void deleteHistoryEntry(HistoryEntry entry){
        mHistoryDatabase.deleteEntry(entry, "favorites_table");
    }

    /**
     * Empties the favorites table, not the history table.
     */
    public void clearHistory(){
        mHistoryDatabase.clearEntries("favorites_table");
    }
}
