/*
 * Resets the app rating preferences once: the file is cleared and flagged as migrated, and no ids
 * are ever returned.
 */
package com.privelio.itranslate.app.migration

import android.content.Context

class RatingSettingMigration(override val context: Context) : PreferenceMigrator {

    override val preferencesName: String = "app_rating_preferences"

    private val numberOfTranslationsKey = "numberOfTranslations"
    private val userDidDeclineToRateKey = "userDidDeclineToRate"
    private val userDidRateKey = "userDidRate"
    private val startEventsKey = "settings_number_of_on_start_events"
    private val numberOfAppStartsKey = "numberOfAppStarts"

    fun migrate(): List<String> {
        if (isMigrated()) return arrayListOf()

        val preferences = getPreferences()
        // Cleared before the flag is written, so the flag survives and later calls return early.
        preferences.edit().clear().apply()

        markMigrated()

        return arrayListOf()
    }

}
