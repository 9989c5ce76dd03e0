/*
 * Opens the keywords.db database shipped as an asset at version 1, replacing it from the asset on
 * a version change.
 */
package com.privelio.itranslate.app.utils

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class KeywordsDatabaseHelper(context: Context) : SQLiteAssetHelper(context, "keywords.db", null, 1) {

    init {
        setForcedUpgrade()
    }

    companion object {}
}
