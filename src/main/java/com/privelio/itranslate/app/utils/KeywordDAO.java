/*
 * Looks up keyword completions by prefix in a per-language SQLite table and returns up to a given
 * number of display strings, shortest normalized form first.
 */
package com.privelio.itranslate.app.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KeywordDAO {

    private static final String TAG = KeywordDAO.class.getName();

    public static List<String> queryKeywords(SQLiteDatabase db, String tableName, String query, int limit) {

        // The table name is spliced into the SQL text, so the hyphenated pt-PT name is wrapped in
        // backticks to be read as one identifier.
        if (tableName.equals("pt-PT")) {
            tableName = "`pt-PT`";
        }

        String colName = "keyword";
        String colSearch = "normalized";
        List<String> result = new ArrayList<>();

        // A null or closed database yields an empty list rather than an error.
        if (db != null && db.isOpen()) {

            Cursor c = null;
            try {
                String wherePortion = "normalized LIKE ?";
                // The trailing % makes this a prefix match: query "hal" matches every row whose
                // normalized value starts with "hal".
                String[] whereArgs = {query + "%"};
                String[] columns = {colName,colSearch};
                // The limit is passed as text; a limit of 10 returns at most ten rows.
                c = db.query(tableName,columns, wherePortion, whereArgs, null, null, "length(normalized) ASC", "" + limit);

                if (c != null) {

                    if (c.moveToFirst()) {
                        do {
                            String normalized = c.getString(1);
                            String value = c.getString(0);
                            // The keyword column is preferred, and the normalized value is used
                            // only when keyword is null or empty.
                            if (value != null && value.length() > 0) normalized = value;
                            result.add(normalized);
                        } while (c.moveToNext());
                    }
                }

            } catch (Exception e) {
                // Any failure is logged and swallowed, so the caller gets whatever rows were added
                // before the error, possibly none.
                Log.d(TAG,"Error at SQLite: " + e.getMessage());
            } finally {
                try {
                    if (c != null) c.close();
                } catch (SQLiteException e) {
                }
            }

        }
        return result;
    }
}
