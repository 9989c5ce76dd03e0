package com.dormevan.pico.domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Constant that stores the name of the data store
 */
internal const val PREFERENCES_NAME = "pico_logged_experiments"

/**
 * Preferences data store; returns an empty [Preferences] if the stored file is corrupted
 */
private val dataStoreDelegate = preferencesDataStore(
    name = PREFERENCES_NAME,
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)

/**
 * Property used as a singleton to access the preferences data store
 */
private val Context.preferencesDataStore: DataStore<Preferences> by dataStoreDelegate

/**
 * The delegate holds one store per process, because DataStore does not allow two instances on the
 * same file.
 */
internal fun provideDataStore(context: Context): DataStore<Preferences> {
    return context.preferencesDataStore
}
