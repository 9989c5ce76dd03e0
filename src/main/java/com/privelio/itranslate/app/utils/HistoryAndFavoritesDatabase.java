/*
 * Stores translation entries in two SQLite tables, one for history and one for favorites, opened
 * through DatabaseHelper; each write opens a writable database and closes it when done. Reads
 * return at most LIMIT rows, newest first. The first read of each table also rewrites two-letter
 * language keys to dialect keys, and a SharedPreferences flag records that this was done.
 * cleanupDatabase counts its own calls in a separate preferences file and on every 26th call trims
 * both tables to about LIMIT rows. Favorites are kept unique: adding an entry that already exists
 * only refreshes its timestamp.
 */
package com.privelio.itranslate.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.privelio.itranslate.app.model.Dialect;
import com.privelio.itranslate.app.model.HistoryEntry;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.providers.LanguageProvider;

import java.util.ArrayList;
import java.util.Date;

public class HistoryAndFavoritesDatabase {

    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_NAME = "itranslate_db";
    private static final String HISTORY_TABLE = "history_table";
    private static final String FAVORITES_TABLE = "favorites_table";

    private static final String INPUT_LANG_KEY = "source_lang";
    private static final String INPUT_TEXT = "source_text";

    private static final String OUTPUT_LANG_KEY = "dest_lang";
    private static final String OUTPUT_TEXT = "dest_text";

    private static final String CREATED_AT = "created";
    private static final String REPONSE = "response";

    /**
     * Preferences file that holds only the cleanup counter; the per-table migration flags live in
     * a different file, "MyPreferences".
     */
    private static final String SHARED_PREFERENCES = "com.privelio.itranslate.database";
    /**
     * Caps both the rows getAllEntriesOfTable returns and the rows cleanupTable keeps.
     */
    private static final int LIMIT = 500;
    /**
     * Pruning runs once the stored counter plus one exceeds this, so with a stored value of 25 the
     * next call gives 26 > 25, prunes, and stores 0.
     */
    private static final Integer CLEANUP_COUNT = 25;
    private static final String CLEANUP_COUNTER_KEY = "cleanup_counter";

    private Context mContext;

    // Database helper
    private DatabaseHelper mDatabaseHelper;

    public HistoryAndFavoritesDatabase(Context context) {
        this.mContext = context;
        mDatabaseHelper = new DatabaseHelper(context, DATABASE_NAME, DATABASE_VERSION);
    }

    /**
     * Static so callers need no instance. A database instance is created only on the call that
     * actually prunes; every other call just increments and saves the counter.
     */
    public static void cleanupDatabase(Context context) {
        SharedPreferences settings = context.getSharedPreferences( SHARED_PREFERENCES, 0);
        int cleanupCount = settings.getInt(CLEANUP_COUNTER_KEY, 0) + 1;
        if (cleanupCount > CLEANUP_COUNT) {
            HistoryAndFavoritesDatabase instance = new HistoryAndFavoritesDatabase(context);
            instance.cleanupTable(FAVORITES_TABLE);
            instance.cleanupTable(HISTORY_TABLE);
            cleanupCount = 0;
        }
        settings.edit().putInt(CLEANUP_COUNTER_KEY, cleanupCount).apply();
    }

    private void cleanupTable(String tableName) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();

        // OFFSET LIMIT skips the 500 newest rows and returns the timestamp of the 501st. With 500
        // rows or fewer the cursor is empty and nothing is deleted.
        String query = "SELECT " + CREATED_AT + " FROM " + tableName + " ORDER BY " + CREATED_AT + " DESC LIMIT 1 OFFSET" + " " + LIMIT;
        Cursor cursor = database.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                Long createdDate = cursor.getLong(0);
                // Strict "<" deletes only rows older than the 501st newest. With 600 rows this
                // leaves 501, plus any extra rows that share that exact timestamp.
                database.delete(tableName, CREATED_AT + " < " + createdDate, null);
            }
        } catch (Exception e) {
            Log.e("iTranslate", e.toString());
        } finally {
            cursor.close();
            database.close();
        }
    }

    // Add history entry
    public void addHistoryEntry(HistoryEntry historyEntry) {
        addEntryToTable(historyEntry, HISTORY_TABLE);
    }

    // Getting all history entries
    public ArrayList<HistoryEntry> getAllHistoryEntries() throws Exception {
        return getAllEntriesOfTable(HISTORY_TABLE);
    }

    // Add favorite entry
    public void addFavoriteEntry(HistoryEntry historyEntry) {
        // Tries the update first so that a duplicate favorite is moved to the top by its new
        // timestamp; a new row is inserted only when no existing row matched.
        if (!updateFavoriteEntry(historyEntry))
            addEntryToTable(historyEntry, FAVORITES_TABLE);
    }

    // update favorite entry
    public boolean updateFavoriteEntry(HistoryEntry historyEntry) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();

        ContentValues valuesAlready = new ContentValues();
        // Only the timestamp is changed, which reorders the entry under the created DESC sort used
        // by reads.
        valuesAlready.put(CREATED_AT, new Date().getTime());

        String[] arg = new String[] { historyEntry.getInputLanguageKey(), historyEntry.getInputText(), historyEntry.getOutputLanguageKey(),
                historyEntry.getOutputText() };

        try {
            // A row matches only when all four language and text fields are equal. Any exception
            // is logged and reported as false, which makes addFavoriteEntry insert a new row.
            int affectedRows = database.update(FAVORITES_TABLE, valuesAlready,
                    INPUT_LANG_KEY + " = ? AND " + INPUT_TEXT + " = ? AND " + OUTPUT_LANG_KEY + " = ? AND " + OUTPUT_TEXT + " = ?", arg);
            if (affectedRows > 0)
                return true;
        } catch (Exception e) {
            Log.e("iTranslate", e.toString());
        }
        return false;
    }

    // Getting all favorite entries
    public ArrayList<HistoryEntry> getAllFavoriteEntries() throws Exception {
        return getAllEntriesOfTable(FAVORITES_TABLE);
    }

    // Add entry to table
    public void addEntryToTable(HistoryEntry historyEntry, String table) {

        ContentValues values = new ContentValues();
        values.put(INPUT_LANG_KEY, historyEntry.getInputLanguageKey());
        values.put(INPUT_TEXT, historyEntry.getInputText());
        values.put(OUTPUT_LANG_KEY, historyEntry.getOutputLanguageKey());
        values.put(OUTPUT_TEXT, historyEntry.getOutputText());
        // Milliseconds since the epoch; every read orders by this and cleanupTable prunes by it.
        values.put(CREATED_AT, new Date().getTime());
        values.put(REPONSE, historyEntry.getResponse());

        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        database.insert(table, null, values);
        database.close();
    }

    /**
     * Uses the caller's open database and does not close it, so getAllEntriesOfTable can run it
     * inside its own transaction. Only the two language keys are written back.
     */
    public void updateEntry(HistoryEntry historyEntry, String table, SQLiteDatabase database) {

        ContentValues values = new ContentValues();
        values.put(INPUT_LANG_KEY, historyEntry.getInputLanguageKey());
        values.put(OUTPUT_LANG_KEY, historyEntry.getOutputLanguageKey());

        // Rows are matched by the "id" column using the entry's ID.
        database.update(table, values, "id=" + historyEntry.getID(), null);
    }

    // Removing history entry
    public void deleteEntry(HistoryEntry historyEntry, String table) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        // Deletes by the entry's ID in the given table; clearEntries below passes a null
        // where-clause, which removes every row.
        database.delete(table, "id=" + historyEntry.getID(), null);
        database.close();
    }

    public void clearEntries(String table) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        database.delete(table, null, null);
        database.close();
    }

    /**
     * Maps a two-letter language key to the key of that language's dialect, as chosen by
     * Language.getDialect for this context.
     */
    private String getDialectKeyWithLanguageKey(String languageKey) {
        Language language = LanguageProvider.getLanguageWithKey(mContext, languageKey);
        Dialect dialect = language.getDialect(mContext);
        return dialect.key;
    }

    // Getting all history entries of table
    public ArrayList<HistoryEntry> getAllEntriesOfTable(String table) throws Exception {
        ArrayList<HistoryEntry> historyEntries = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + table + " ORDER BY " + CREATED_AT + " DESC LIMIT " + LIMIT;

        // The migration flag is stored per table, e.g. "history_table_migrated", so each table is
        // migrated on its own first read.
        SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", 0);

        String migrationKey = table + "_migrated";
        boolean migrated = preferences.getBoolean(migrationKey, false);

        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // The transaction starts after the query and is committed after the loop, so all migration
        // updates from this read are written together.
        database.beginTransaction();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                try {
                    // Columns are read by position, so SELECT * must return them in the order id,
                    // input language, output language, input text, output text, created, response.
                    Integer itemId = cursor.getInt(0);
                    String inputLanguageKey = cursor.getString(1);
                    String outputLanguageKey = cursor.getString(2);
                    String inputText = cursor.getString(3);
                    String outputText = cursor.getString(4);
                    Long createdAt = cursor.getLong(5);
                    String response = cursor.getString(6);
                    Date createdDate = new Date(createdAt);

                    // Keys of exactly two characters count as old-style language keys and are
                    // replaced with dialect keys; longer keys are kept as they are.
                    if (inputLanguageKey.length() == 2) {
                        inputLanguageKey = getDialectKeyWithLanguageKey(inputLanguageKey);
                    }
                    if (outputLanguageKey.length() == 2) {
                        outputLanguageKey = getDialectKeyWithLanguageKey(outputLanguageKey);
                    }

                    HistoryEntry historyEntry = new HistoryEntry(itemId, inputLanguageKey, inputText, outputLanguageKey, outputText, createdDate,
                            response);

                    historyEntries.add(historyEntry);

                    // Only rows returned by the limited query are written back, and only until
                    // this table's flag is set.
                    if (!migrated) {
                        updateEntry(historyEntry, table, database);
                    }
                } catch (Exception e) {
                    // A row that throws while being read or mapped is logged and left out of the
                    // result, but the loop goes on to the next row.
                    Log.e("iTranslate", e.toString());
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        // The flag is set after one pass whether or not every row was updated, so later reads
        // never attempt the migration again.
        if (!migrated) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(migrationKey, true);
            editor.commit();
        }

        return historyEntries;
    }

}
