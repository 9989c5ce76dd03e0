/*
 * Keeps the device region in a preferences DataStore and refreshes it from a remote endpoint.
 * Readers call observe for a stream or provide for the current stored value. Calling update
 * fetches the region in the background and writes it under a single key, and observers then
 * receive the new value once the edit completes. The HTTP client and Retrofit service are built
 * lazily, on the first fetch.
 */
package com.brivirel.device.info.location

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.brivirel.android.AppContext
import com.brivirel.android.network.BrivirelHeaderInterceptor
import com.brivirel.android.network.OkHttpUtil
import com.brivirel.device.info.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

// Создать единый DataStore по всему приложению
val Context.regionStore: DataStore<Preferences> by preferencesDataStore(name = "region_storage")

class RegionProvider : CoroutineScope {

    // All instances read and write the same store through the app-wide regionStore extension.
    private val store = AppContext.app.regionStore

    // Interceptors run in the order listed. Connecting may take up to 10 seconds and each read up
    // to 11 seconds.
    private val okHttpClient: OkHttpClient by lazy {
        provideOkHttpClient {
            addInterceptors(
                provideLoggingInterceptor(),
                BrivirelHeaderInterceptor(AppContext.app)
            )
            connectionSpecs(OkHttpUtil.addSupportForNewPlatformsHosting())
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(11, TimeUnit.SECONDS)
        }
    }

    private val remoteService: RegionRemoteService by lazy {
        provideRetrofit("https://geo.platforms.team/", provideGson(), okHttpClient).create(
            RegionRemoteService::class.java)
    }

    private val regionKey = stringPreferencesKey("region")

    // The getter builds a fresh SupervisorJob on each access, so each launch in update runs under
    // its own parent job.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    // Emits null until a region has been written, then each stored value as it changes.
    fun observe(): Flow<String?> = store.data.map { prefs -> prefs[regionKey] }

    // Suspends for the first DataStore read and returns the stored region or null. It does not
    // start a fetch.
    suspend fun provide(): String? = observe().first()

    // Returns at once and runs the fetch and write on Dispatchers.Default. With no network nothing
    // is stored. If the request or the edit fails, the error is logged and the old value stays.
    fun update() {
        launch {
            try {
                if (!ConnectionManager.isNetworkAvailable()) {
                    Timber.w("No network connection - unable to load region")
                    return@launch
                }

                val remoteRegion = remoteService.provide()
                store.edit { prefs ->
                    prefs[regionKey] = remoteRegion.region
                }
            } catch (t: Throwable) {
                Timber.e(t, "Failed to load region")
            }
        }
    }

    companion object
}
