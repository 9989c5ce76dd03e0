/*
 * Caches server sampling settings in one DataStore and keeps the wall-clock time of each save in a
 * separate preferences DataStore, so callers can read the settings back and ask how old they are.
 * Neither store is built until first accessed through its Lazy holder.
 */
package com.dormevan.spidersense.domain.network.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.dormevan.core.functional.ErrorUtils
import com.dormevan.spidersense.domain.network.entities.sampling.SpiderSenseServerSettings
import kotlinx.coroutines.flow.first
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class DataStoreSettingsStore(
    private val lazyDataStore: Lazy<DataStore<SpiderSenseServerSettings>>,
    private val lazyPreferencesDataStore: Lazy<DataStore<Preferences>>,
) : RemoteSettingsStore {

    /**
     * Epoch milliseconds of the last successful save; it is absent until the first save, so
     * getCacheAge returns null before then.
     */
    private val timestampKey = longPreferencesKey(name = "timestamp")

    private val dataStore: DataStore<SpiderSenseServerSettings>
        get() = lazyDataStore.value
    private val preferencesDataStore: DataStore<Preferences>
        get() = lazyPreferencesDataStore.value

    override suspend fun getSettings(): SpiderSenseServerSettings? =
        ErrorUtils.runSafely {
            dataStore.data.first()
        }

    override suspend fun saveSettings(settings: SpiderSenseServerSettings): Unit? =
        ErrorUtils.runSafely {
            // The new settings replace the stored value outright, and the timestamp is written
            // only after that update returns.
            dataStore.updateData { settings }
            preferencesDataStore.edit { preferences ->
                preferences[timestampKey] = System.currentTimeMillis()
            }
            Unit
        }

    /**
     * Age is the current time minus the stored save time: saved at 1,000 ms and read at 61,000 ms
     * gives 60 seconds.
     */
    override suspend fun getCacheAge(): Duration? =
        preferencesDataStore.data.first()?.let { preferences ->
            preferences[timestampKey]?.let { timestamp ->
                (System.currentTimeMillis() - timestamp).milliseconds
            }
        }

    private companion object
}
