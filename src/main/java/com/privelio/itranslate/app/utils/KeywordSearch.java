package com.privelio.itranslate.app.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class KeywordSearch {
  /** The log tag. */
  private static final String TAG = "com.privelio.itranslate.app.utils.d";

  /**
   * Query keywords.
   *
   * @param offlineDatabase the offline database
   * @param dialect the dialect, used as table name
   * @param query the keyword prefix
   * @param limit the maximum number of results
   * @return the matching keywords
   */
  public static List<String> queryKeywords(SQLiteDatabase offlineDatabase, String dialect, String query, int limit) {
    // the pt-PT table name has to be quoted
    String dialectUs = dialect;
    if (dialect.equals("pt-PT")) {
      dialectUs = "`pt-PT`";
    }

    // Stays empty when the database is null or closed, or when the query fails before any row is
    // read.
    List<String> keywords = new ArrayList<>();

    if (offlineDatabase != null && offlineDatabase.isOpen()) {

      Cursor cursor = null;
      try {
        // Prefix match on the normalized column, shortest first, so the closest completions fill
        // the limit.
        cursor =
            offlineDatabase.query(
                dialectUs,
                new String[] {"keyword", "normalized"},
                "normalized LIKE ?",
                new String[] {query + "%"},
                null,
                null,
                "length(normalized) ASC",
                "" + limit);

        if (cursor != null && cursor.moveToFirst()) {
          do {
            // Prefer the original keyword and fall back to the normalized form only when it is
            // null or empty.
            String norm = cursor.getString(1);
            String orig = cursor.getString(0);
            if ((orig != null) && (orig.length() > 0)) {
              norm = orig;
            }
            keywords.add(norm);
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        // Errors, such as a missing dialect table, are only logged; rows gathered before the error
        // are still returned.
        Log.d(TAG, "Error at SQLite: " + e.getMessage());
      } finally {
        // A failing close is ignored so it cannot replace the result.
        try {
          if (cursor != null) {
            cursor.close();
          }
        } catch (SQLiteException ignored) {
        }
      }
    }

    return keywords;
  }
}
