/*
 * Opens the bundled phrasebook asset at version 1. setForcedUpgrade in init makes
 * SQLiteAssetHelper replace an older installed copy with the asset instead of upgrading it.
 */
package com.privelio.itranslate.app.phrasebook.model

import android.content.Context
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class PhrasebookDatabaseHelper(private val context: Context) : SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    init {
        setForcedUpgrade()
    }

    companion object {
        private const val DATABASE_NAME = "Dorbeno.db"
        private const val DATABASE_VERSION = 1
    }
}
