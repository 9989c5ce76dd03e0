/*
 * Reads and writes a map of experiment names to integer values in the preferences DataStore from
 * provideDataStore, with both calls suspending.
 */
package com.dormevan.pico.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.firstOrNull

internal class LoggedExperimentsStore(
    context: Context
) {

    private val dataStore = provideDataStore(context)

    suspend fun getLoggedExperiments(): Map<String, Int>? {
        // Only the current snapshot is read, and every stored value must be an Int because each is
        // cast.
        return dataStore.data.firstOrNull()?.asMap()?.mapKeys { it.key.name }
            ?.mapValues { it.value as Int }
    }

    suspend fun saveLoggedExperiments(loggedExperiments: Map<String, Int>) {
        // Entries are merged, so stored keys absent from the given map are kept, and an empty map
        // changes nothing.
        dataStore.edit { experiments ->
            loggedExperiments.forEach { (key, value) -> experiments[intPreferencesKey(key)] = value }
        }
    }

}
