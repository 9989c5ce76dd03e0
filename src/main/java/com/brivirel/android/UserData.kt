/*
 * Keeps typed user values in one Preferences DataStore, each addressed by the Preferences.Key that
 * a UserDataType holds. UserData does the one-shot reads, the observation and the edits. The
 * top-level extensions on UserDataType forward to it, so callers can write type.get() or
 * type.set(value).
 */
package com.brivirel.android

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex

// Use the 'by' property delegate to make sure there is only one instance
val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "user_data_storage"
)

object UserData {

    private val dataStore = AppContext.app.userDataStore

    // Takes one snapshot through first(). It returns the fallback only when the key is absent, so
    // with the default null a missing key gives null.
    suspend fun <T> get(type: UserDataType<T>, value: T? = null): T? =
        dataStore.data
            .map { it[type.key] ?: value }
            .first()

    // Emits the key's value, or null while it is absent, on every store update. Repeats are not
    // filtered, so edits to other keys can emit the same value again.
    fun <T> observe(type: UserDataType<T>): Flow<T?> =
        dataStore.data.map { it[type.key] }

    suspend fun <T> remove(type: UserDataType<T>) {
        dataStore.edit { it.remove(type.key) }
    }

    suspend fun <T> set(type: UserDataType<T>, value: T) {
        dataStore.edit { it[type.key] = value }
    }
}

suspend fun <T> UserDataType<T>.get(value: T? = null): T? =
    UserData.get(this, value)

fun <T> UserDataType<T>.observe(): Flow<T?> =
    UserData.observe(this)

// Skips the value that is current at subscription time and emits only later changes
fun <T> UserDataType<T>.observeChanges(): Flow<T?> =
    UserData.observe(this)
        .withIndex()
        .filter { it.index != 0 }
        .map { it.value }

suspend fun <T> UserDataType<T>.remove() {
    UserData.remove(this)
}

suspend fun <T> UserDataType<T>.set(value: T) {
    UserData.set(this, value)
}
