/*
 * Stores, reads and deletes single typed values in an androidx DataStore of Preferences, behind
 * the DataStoreService interface. Writes go through set, which picks a typed preference key from
 * the runtime type of the value and commits it in one edit transaction. Reads build the same kind
 * of key from the name and take one snapshot of the data flow. Removes delete that key in an edit.
 * The injected DataStore is the only state, so a value written by set is read back by the getter
 * that matches its type.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The caller supplies the DataStore, and this class keeps no cache, so each call goes straight to
 * it.
 */
internal class PreferencesDataStoreServiceImpl(
    private val dataStore: DataStore<Preferences>
) : DataStoreService {

    /**
     * Shared write path for set: the T : Any bound keeps null out, and the edit block runs as one
     * atomic transaction that suspends until the change is written.
     */
    private suspend inline fun <T : Any> typeSet(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Dispatches on the runtime type of newValue, so set("n", 5) stores under an Int key named n.
     * A null value or a type outside the six cases falls to the else branch, which only logs a
     * warning and stores nothing.
     */
    override suspend fun <T> set(key: String, newValue: T) {
        when (newValue) {
            is Int -> typeSet(intPreferencesKey(key), newValue)
            is String -> typeSet(stringPreferencesKey(key), newValue)
            is Float -> typeSet(floatPreferencesKey(key), newValue)
            is Double -> typeSet(doublePreferencesKey(key), newValue)
            is Long -> typeSet(longPreferencesKey(key), newValue)
            is Boolean -> typeSet(booleanPreferencesKey(key), newValue)
            else -> MolocoLogger.warn("ContentValues", "Unexpected value type: $newValue for key: $key")
        }
    }

    override suspend fun getInt(key: String): Int? {
        val intKey: Preferences.Key<Int> = intPreferencesKey(key)
        // Takes only the first emission, the current stored snapshot, so the call returns once
        // instead of collecting. A key that was never written yields null.
        return dataStore.data
            .map { preferences -> preferences[intKey] }
            .first()
    }

    override suspend fun getString(key: String): String? {
        val stringKey: Preferences.Key<String> = stringPreferencesKey(key)
        return dataStore.data
            .map { preferences -> preferences[stringKey] }
            .first()
    }

    override suspend fun getFloat(key: String): Float? {
        val floatKey: Preferences.Key<Float> = floatPreferencesKey(key)
        return dataStore.data
            .map { preferences -> preferences[floatKey] }
            .first()
    }

    override suspend fun getDouble(key: String): Double? {
        val doubleKey: Preferences.Key<Double> = doublePreferencesKey(key)
        return dataStore.data
            .map { preferences -> preferences[doubleKey] }
            .first()
    }

    override suspend fun getLong(key: String): Long? {
        val longKey: Preferences.Key<Long> = longPreferencesKey(key)
        return dataStore.data
            .map { preferences -> preferences[longKey] }
            .first()
    }

    /**
     * Uses the same one-shot read as getInt, with a Boolean key, so null means the value is
     * absent.
     */
    override suspend fun getBoolean(key: String): Boolean? {
        val booleanKey: Preferences.Key<Boolean> = booleanPreferencesKey(key)
        return dataStore.data
            .map { preferences -> preferences[booleanKey] }
            .first()
    }

    /**
     * Removing an absent key leaves the store unchanged, and each remove runs as its own edit
     * transaction.
     */
    override suspend fun removeInt(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(intPreferencesKey(key))
        }
    }

    override suspend fun removeString(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }

    override suspend fun removeFloat(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(floatPreferencesKey(key))
        }
    }

    override suspend fun removeDouble(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(doublePreferencesKey(key))
        }
    }

    override suspend fun removeLong(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(longPreferencesKey(key))
        }
    }

    override suspend fun removeBoolean(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(booleanPreferencesKey(key))
        }
    }
}
