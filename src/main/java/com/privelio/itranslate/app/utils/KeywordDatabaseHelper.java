/*
 * Opens the keywords.db asset database at version 1 through SQLiteAssetHelper; forced upgrade
 * replaces the local copy when the version changes.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public final class KeywordDatabaseHelper extends SQLiteAssetHelper {
    public KeywordDatabaseHelper(Context context) {
        super(context, "keywords.db", null, 1);
        setForcedUpgrade();
    }
}
