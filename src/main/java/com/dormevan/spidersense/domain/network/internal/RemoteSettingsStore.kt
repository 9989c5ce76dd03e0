/*
 * Defines reading, writing and ageing of cached server settings, plus a factory that builds its
 * DataStore-backed implementation from an Android context. The settings are kept as JSON through a
 * Moshi instance that carries the settings adapters. Both stores and the JSON adapter sit behind
 * lazy, so none of them is created until first use.
 */
package com.dormevan.spidersense.domain.network.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import com.dormevan.serialization.json.JsonSerializer
import com.dormevan.serialization.json.LazyJsonAdapter
import com.dormevan.spidersense.domain.network.adapters.SettingsAdapters
import com.dormevan.spidersense.domain.network.entities.sampling.SpiderSenseServerSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import java.io.File
import kotlin.time.Duration

internal interface RemoteSettingsStore {

    /**
     * Each result is nullable; in DataStoreSettingsStore, getCacheAge is null when no save time
     * has been recorded.
     */
    suspend fun getSettings(): SpiderSenseServerSettings?

    suspend fun saveSettings(settings: SpiderSenseServerSettings): Unit?

    suspend fun getCacheAge(): Duration?

    companion object {
        // Only wraps the two builders in lazy, so calling this touches no files.
        fun createSettingsStore(context: Context): DataStoreSettingsStore =
            DataStoreSettingsStore(
                lazyDataStore = lazy { createDataStore(context) },
                lazyPreferencesDataStore = lazy { createPreferencesDataStore(context) },
            )

        // Each call builds its own Moshi with the settings adapter factory, and LazyJsonAdapter
        // defers the adapter lookup until the serializer first needs it.
        private fun createDataStore(context: Context): DataStore<SpiderSenseServerSettings> {
            val moshi = Moshi.Builder()
                .add(SettingsAdapters.adapterFactory)
                .build()
            return DataStoreFactory.create(
                serializer = JsonSerializer(
                    adapter = LazyJsonAdapter(lazy(SettingsAdapterProvider(moshi))),
                ),
                produceFile = { getSettingsFile(context) },
            )
        }

        // Kept as a separate builder so createSettingsStore can defer it through lazy in the same
        // way as the settings store.
        private fun createPreferencesDataStore(context: Context): DataStore<Preferences> =
            createPreferencesStore(context)

        // Renaming this file would leave settings saved under the old name unread.
        private fun getSettingsFile(context: Context): File =
            context.dataStoreFile(fileName = "spidersense_remote_settings_v2")

        /**
         * Provider function for Moshi adapter creation.
         */
        private class SettingsAdapterProvider(private val moshi: Moshi) : () -> JsonAdapter<SpiderSenseServerSettings> {
            // Looks up the adapter for SpiderSenseServerSettings by its reified type; because it
            // is held in lazy, this runs at most once per store.
            override fun invoke(): JsonAdapter<SpiderSenseServerSettings> =
                moshi.adapter()
        }
    }
}
