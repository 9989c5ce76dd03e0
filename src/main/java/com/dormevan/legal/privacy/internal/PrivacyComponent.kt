/*
 * Keeps privacy answers in a Preferences DataStore. Each tracker sits under "tracker_" plus its
 * name and each category under "category_" plus its enum name, beside the threshold under
 * stored_count and a consent_given flag. Each read takes one snapshot with data.first(), and each
 * write is one edit transaction.
 */
package com.dormevan.legal.privacy.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dormevan.legal.privacy.TrackerCategory
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.spidersense.logger.extensions.logger
import kotlinx.coroutines.flow.first

/**
 * The delegate yields one DataStore for the file per process; create reaches it through the
 * application context.
 */
private val Context.privacyDataStore: DataStore<Preferences> by preferencesDataStore(name = "privacy_consent")

/**
 * The stored privacy answers: one choice per tracker and per category, and the tracker count
 * (threshold) the answers were given for. An answer counts as given once the trackers were
 * written.
 */
internal class PrivacyComponent(
    private val dataStore: DataStore<Preferences>,
    private val spiderSense: FlagSetter?,
) {
    // Collects every key with the tracker prefix and strips the prefix: "tracker_Pico" becomes
    // "Pico".
    suspend fun readTrackerPreferences(): Map<String, Boolean> =
        dataStore.data.first().asMap()
            .filterKeys { it.name.startsWith(TRACKER_PREFIX) }
            .map { (key, value) -> key.name.removePrefix(TRACKER_PREFIX) to (value as Boolean) }
            .toMap()

    // Categories never written are left out of the map rather than reported as false.
    suspend fun readCategoryPreferences(): Map<TrackerCategory, Boolean> {
        val preferences = dataStore.data.first()
        return TrackerCategory.entries
            .mapNotNull { category -> preferences[categoryKey(category)]?.let { category to it } }
            .toMap()
    }

    // Trackers, threshold and consent flag are written in one transaction, and trackers missing
    // from the map keep their earlier values. The debug event is logged only after the edit has
    // completed.
    suspend fun writeTrackerPreferences(preferences: Map<String, Boolean>, threshold: Int) {
        dataStore.edit { stored ->
            preferences.forEach { (name, enabled) -> stored[booleanPreferencesKey(TRACKER_PREFIX + name)] = enabled }
            stored[STORED_COUNT] = threshold
            stored[CONSENT_GIVEN] = true
        }
        spiderSense?.logger("legal")?.log(DebugEvent(category = listOf("privacy", "consent_saved")))
    }

    // Does not set the consent flag, so this alone leaves loadConsent answering false.
    suspend fun writeCategoryPreferences(categories: Map<TrackerCategory, Boolean>) {
        dataStore.edit { stored -> categories.forEach { (category, enabled) -> stored[categoryKey(category)] = enabled } }
    }

    suspend fun writeThreshold(threshold: Int) {
        dataStore.edit { it[STORED_COUNT] = threshold }
    }

    /** The threshold the stored answers were given for; null when none were given. */
    suspend fun readStoredCount(): Int? = dataStore.data.first()[STORED_COUNT]

    // False until writeTrackerPreferences has run, and false again after clear.
    suspend fun loadConsent(): Boolean = dataStore.data.first()[CONSENT_GIVEN] ?: false

    /** Forgets every stored answer. */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    private fun categoryKey(category: TrackerCategory) = booleanPreferencesKey(CATEGORY_PREFIX + category.name)

    companion object {
        private const val TRACKER_PREFIX = "tracker_"
        private const val CATEGORY_PREFIX = "category_"
        private val STORED_COUNT = intPreferencesKey("stored_count")
        private val CONSENT_GIVEN = booleanPreferencesKey("consent_given")

        fun create(context: Context, spiderSense: FlagSetter?): PrivacyComponent =
            PrivacyComponent(context.applicationContext.privacyDataStore, spiderSense)
    }
}
