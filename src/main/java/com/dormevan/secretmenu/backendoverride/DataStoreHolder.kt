/*
 * Supplies one shared Preferences DataStore, backed by a file named backend_override, through a
 * Context extension property that reads from a single preferencesDataStore delegate.
 */
package com.dormevan.secretmenu.backendoverride

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Ensures the data store is initialized only once and shared across all instances of
 * [EndpointOverrideStore].
 */
internal object DataStoreHolder {

    /**
     * Every call goes through the same delegate, which keeps one DataStore instance per process.
     */
    fun getDataStore(context: Context): DataStore<Preferences> {
        return context.dataStore
    }

    /**
     * If the file is corrupt it is replaced with empty preferences, so every stored override then
     * reads as unset.
     */
    private val dataStoreDelegate = preferencesDataStore(
        name = "backend_override",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )

    @get:JvmName("contextDataStore")
    private val Context.dataStore by dataStoreDelegate
}
