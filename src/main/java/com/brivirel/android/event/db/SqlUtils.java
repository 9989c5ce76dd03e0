package com.brivirel.android.event.db;

/**
 * Literal quoting for the SQL that StateManagerRequest assembles.
 */
final class SqlUtils {

    private SqlUtils() {
    }

    /**
     * A single-quoted SQL string literal, embedded quotes doubled: it's gives 'it''s'; null gives NULL.
     */
    static String quote(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }
}
