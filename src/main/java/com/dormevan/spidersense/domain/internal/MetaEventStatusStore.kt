package com.dormevan.spidersense.domain.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlin.time.Duration

/**
 * Keeps, per key, the time of the last recorded event and tells whether it is older than [ttl].
 */
internal class MetaEventStatusStore private constructor(
    private val dataStore: DataStore<Preferences>,
    private val ttl: Duration
) {
    /**
     * True when no timestamp is stored for [key], when it lies in the future,
     * or when more than [ttl] has passed since it was stored.
     */
    suspend fun isExpired(key: String): Boolean {
        // A missing key reads as 0, which makes the difference the full current time, so the key
        // counts as expired.
        val timestamp = dataStore.data.first()[longPreferencesKey(key)] ?: 0L
        val diff = System.currentTimeMillis() - timestamp
        // Both bounds are inclusive: with a one-hour ttl, a difference of exactly 3_600_000 ms is
        // still fresh.
        return !(diff in 0..ttl.inWholeMilliseconds)
    }

    suspend fun saveTimestamp(key: String) {
        dataStore.edit { preferences ->
            preferences[longPreferencesKey(key)] = System.currentTimeMillis()
        }
    }

    companion object {
        private var instance: MetaEventStatusStore? = null

        fun getOrCreate(context: Context, ttl: Duration): MetaEventStatusStore {
            // Only the first call's ttl is used; later calls get the cached instance.
            return instance ?: MetaEventStatusStore(getDataStore2(context), ttl).also { instance = it }
        }
    }
}
