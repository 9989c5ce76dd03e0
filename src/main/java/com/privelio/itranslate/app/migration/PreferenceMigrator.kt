package com.privelio.itranslate.app.migration

import android.content.Context
import android.content.SharedPreferences

interface PreferenceMigrator {

    companion object {
        private val migratedKey = "migrated"
    }

    val context: Context
    val preferencesName: String

    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    fun isMigrated(): Boolean {
        return getPreferences().getBoolean(migratedKey, false)
    }

    fun markMigrated() {
        // Only the flag is added: the file may hold values that are still read (the installation id).
        val editor = getPreferences().edit()
        editor.putBoolean(migratedKey, true)
        editor.commit()
    }

}
