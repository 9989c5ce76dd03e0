package com.dormevan.secretmenu.backendoverride

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A data store that can be used to hold a single backend endpoint override.
 */
abstract class EndpointOverrideStore(context: Context, key: String) {

    /**
     * Prefixed so each subclass's key gets its own entry in the shared file; stores built with
     * equal keys share one override.
     */
    private val endpointKey = stringPreferencesKey("endpoint_override_$key")
    private val dataStore = DataStoreHolder.getDataStore(context)

    /**
     * A flow that emits the endpoint override, or null if no override is set.
     */
    val endpointFlow: Flow<String?> = dataStore.data
        .map { preferences -> preferences[endpointKey] }

    /**
     * Sets the endpoint override.
     */
    suspend fun setEndpoint(value: String) {
        // The edit is applied atomically, and entries written by other stores in the file are
        // kept.
        dataStore.edit { preferences ->
            preferences[endpointKey] = value
        }
    }
}
