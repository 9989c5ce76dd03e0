/*
 * Opens a SQLite database shipped as an app asset under the given name and version, passing no
 * custom cursor factory.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {

    public DatabaseHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

}
