package com.dormevan.spidersense.domain.network.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// One store per file and process: the delegate keeps the single instance.
private val Context.settingsTimestampStore: DataStore<Preferences> by preferencesDataStore(
    name = "spidersense_remote_settings_timestamp",
)

internal fun createPreferencesStore(context: Context): DataStore<Preferences> =
    context.applicationContext.settingsTimestampStore
