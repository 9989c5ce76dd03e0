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
        // The clear is committed first, so every other value in this file is wiped and only the
        // migrated flag remains.
        val editor = getPreferences().edit()
        editor.clear()
        editor.commit()
        editor.putBoolean(migratedKey, true)
        editor.commit()
    }

}
