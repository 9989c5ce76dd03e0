package com.dormevan.pico

import android.content.Context
import com.dormevan.pico.data.trackingSettings.repository.SharedPreferencesTrackingSettings
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import com.dormevan.pico.domain.trackingSettings.internal.repository.TrackingSettingsRepository
import com.dormevan.picox.models.PicoXEventData
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import com.dormevan.picox.persistence.internal.dao.PicoXEventDao
import com.dormevan.picox.persistence.internal.entity.PicoXEventEntity
import com.dormevan.serialization.json.JsonFactory
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Records the app's events: [track] stores each one on the device, [upload] sends the stored ones
 * to the backend at [PicoConfig.baseUrl] and forgets those it accepted. Nothing is recorded while
 * the user has turned analytics off.
 */
class PicoConfigHolder internal constructor(
    private val config: PicoConfig,
    private val dao: PicoXEventDao,
    private val trackingSettings: TrackingSettingsRepository,
    private val httpClient: OkHttpClient,
    private val scope: CoroutineScope,
) {
    /** [userIds] and [userInfo] describe the user on every event sent. */
    data class PicoConfig(
        val appName: String,
        val baseUrl: String,
        val userIds: Map<String, String>,
        val userInfo: PicoNetworkBaseUserInfo,
    )

    private val uploadLock = Mutex()

    /** Stores [event] for a later [upload], unless analytics is off. */
    fun track(event: PicoEvent) {
        if (!trackingSettings.isAnalyticsTrackingEnabled()) return
        scope.launch {
            dao.insert(PicoXEventEntity(event.id, PicoXEventData(event.type, event.timestamp, event.data.toMap())))
        }
    }

    var isAnalyticsTrackingEnabled: Boolean
        get() = trackingSettings.isAnalyticsTrackingEnabled()
        set(value) = trackingSettings.setAnalyticsTrackingEnabled(value)

    var isProfilingTrackingEnabled: Boolean
        get() = trackingSettings.isProfilingTrackingEnabled()
        set(value) = trackingSettings.setProfilingTrackingEnabled(value)

    /** Events stored and not sent yet. */
    suspend fun storedEventCount(): Int = withContext(Dispatchers.IO) { dao.count() }

    /**
     * Sends the stored events in batches of [batchSize]. A batch the backend accepts is removed;
     * on the first failure the rest stay stored. Returns how many were sent.
     */
    suspend fun upload(batchSize: Int = 100): Int = uploadLock.withLock {
        withContext(Dispatchers.IO) {
            var sent = 0
            while (true) {
                val batch = dao.getEvents(batchSize)
                if (batch.isEmpty() || !send(batch)) break
                dao.delete(batch.map { it.id })
                sent += batch.size
                if (batch.size < batchSize) break
            }
            sent
        }
    }

    private fun send(batch: List<PicoXEventEntity>): Boolean {
        val now = System.currentTimeMillis() / 1000.0
        val user = PicoNetworkUser(ids = config.userIds, info = config.userInfo, additionalInfo = emptyMap())
        val events = batch.map {
            PicoNetworkEvent(
                id = it.id,
                timestamp = it.eventData.timestamp / 1000.0,
                requestTimestamp = now,
                app = config.appName,
                user = user,
                type = it.eventData.name,
                data = it.eventData.properties,
            )
        }
        val moshi = JsonFactory.moshi()
        val listType = Types.newParameterizedType(List::class.java, PicoNetworkEvent::class.java)
        val body = "{\"events\":" + moshi.adapter<List<PicoNetworkEvent>>(listType).toJson(events) + "}"
        val request = Request.Builder()
            .url(config.baseUrl.trimEnd('/') + "/v3/tracking")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        return try {
            httpClient.newCall(request).execute().use { it.isSuccessful }
        } catch (exception: IOException) {
            false
        }
    }

    companion object {
        /** The holder for the app, recording into the app's event database. */
        fun create(context: Context, config: PicoConfig, httpClient: OkHttpClient): PicoConfigHolder =
            PicoConfigHolder(
                config = config,
                dao = PicoXEventDatabase.createDatabase(context.applicationContext).eventDao(),
                trackingSettings = SharedPreferencesTrackingSettings(
                    context.getSharedPreferences("pico_tracking_settings", Context.MODE_PRIVATE)
                ),
                httpClient = httpClient,
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
            )
    }
}
