/*
 * Supplies one Preferences DataStore, backed by a named file and reachable from any Context.
 */
package com.dormevan.spidersense.domain.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * If the file is corrupt, it is replaced with empty preferences instead of failing reads, so every
 * stored key then reads as absent.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "meta_event_status_data_store",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = { emptyPreferences() }
    )
)

/**
 * The delegate holds one instance, so each call returns that same store whatever Context is
 * passed.
 */
fun getDataStore2(context: Context): DataStore<Preferences> {
    return context.dataStore
}
