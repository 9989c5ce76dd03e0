/*
 * Runs an analytics session: it collects events, stores them through SessionStorage and uploads
 * payloads to a Retrofit service. start opens the local session, starts the reporter, records a
 * device property and then saves any events that arrived before a session existed. event and stop
 * save events the same way. Each save applies side effects and then calls report, which sends one
 * payload upload at a time through the execution bus. The public entry points launch coroutines on
 * this object's own scope, so callers do not suspend.
 */
package com.brivirel.bigfoot.session

import com.brivirel.android.network.BrivirelHeaderInterceptor
import com.brivirel.android.network.OkHttpUtil
import com.brivirel.bigfoot.BigFootContext
import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.remote.BigFootRemoteService
import com.brivirel.bigfoot.remote.addInterceptors
import com.brivirel.bigfoot.remote.provideGson
import com.brivirel.bigfoot.remote.provideLoggingInterceptor
import com.brivirel.bigfoot.remote.provideOkHttpClient
import com.brivirel.bigfoot.remote.provideRetrofit
import com.brivirel.bigfoot.remote.response.error
import com.brivirel.bigfoot.util.AmplitudeIdentifiersProvider
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.ExecutionBus
import com.brivirel.bigfoot.util.default
import com.brivirel.bigfoot.util.io
import com.brivirel.bigfoot.util.putSafe
import com.brivirel.device.info.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class BigFootSession : CoroutineScope {

    /**
     * Because this is a getter, every access builds a new SupervisorJob, so launched coroutines do
     * not share a parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    private val executionBus = ExecutionBus(10)
    /**
     * Holds events saved while there is no current session id; start moves them into the first
     * save after the session opens.
     */
    private val pendingEvents = LinkedBlockingQueue<BigFootEvent>()

    /**
     * Built on first use of remoteService, with logging and header interceptors, a 10-second
     * connect timeout and an 11-second read timeout.
     */
    private val okHttpClient: OkHttpClient by lazy {
        provideOkHttpClient {
            val headerInterceptor = BrivirelHeaderInterceptor(BigFootContext.app)
            addInterceptors(
                provideLoggingInterceptor(),
                headerInterceptor
            )
            connectionSpecs(OkHttpUtil.addSupportForNewPlatformsHosting())
            connectTimeout(10000L, TimeUnit.MILLISECONDS)
            readTimeout(
                11000L,
                TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * The base URL is read from BigFootSessionManager.config on first access, so the config must
     * be ready before the first report.
     */
    internal val remoteService: BigFootRemoteService by lazy {
        provideRetrofit(
            BigFootSessionManager.config.prepareUrl(),
            provideGson(),
            okHttpClient
        ).create(BigFootRemoteService::class.java)
    }

    val local: SessionStorage = SessionStorage()
    private val reporter: BigFootReporter =
        BigFootReporter(this)
    private val sideEffectHandler: EventSideEffectHandler =
        EventSideEffectHandler(local)

    internal val serverTimeReporter: ServerTimeReporter = ServerTimeReporter(local)

    private val payloadProvider: PayloadProvider = PayloadProvider(local)
    private val amplitudeIdentifiersProvider = AmplitudeIdentifiersProvider()


    /**
     * local.startSession runs before the drain. If currentSessionId is still null afterwards,
     * saveEvents puts the merged list back into pendingEvents.
     */
    fun start(events: List<BigFootEvent>) = launch {
        local.startSession()
        reporter.start()

        updateProperties()

        // bring together pending events and passed event
        val managedEvents = events.toMutableList().apply { pendingEvents.drainTo(this) }

        saveEvents(managedEvents)
        BigFootLog.d("Sessions started")
    }

    fun stop(events: List<BigFootEvent>) {
        launch {
            stopSession(events)
        }
    }

    fun event(event: BigFootEvent): Job = launch {
        saveEvent(event)
    }

    fun mayStop() = launch {
        local.mayStop()
    }

    /** Report current payload bypassing reporter. **/
    suspend fun report(force: Boolean) {
        executionBus.execute {
            reportPayload(force)
        }
    }

    /**
     * Muted, offline or a null payload ends the report quietly. Any exception is logged and
     * swallowed, so submitReported is not called and the payload is not marked as reported.
     */
    private suspend fun reportPayload(forceReport: Boolean) {
        try {
            BigFootLog.d("Payload report started")

            if (BigFootSessionManager.muted) {
                BigFootLog.d("Reporting was muted")
                return
            }

            if (!ConnectionManager.isNetworkAvailable()) {
                BigFootLog.w("No network connection - unable to report payload")
                return
            }

            val payload = default {
                payloadProvider.provide(forceReport)
            } ?: return

            val response = io { remoteService.report(payload) }
            // Server time is reported before the success check, so failed responses are passed on
            // too.
            io { serverTimeReporter.report(response) }
            if (!response.isSuccessful) {
                val error = response.error()
                BigFootLog.e("Payload report error ${error?.error}")
                return
            }
            // This is reached only after a successful response.
            io { local.submitReported(payload) }
            BigFootLog.d("Payload report finished")
        } catch (e: Exception) {
            BigFootLog.e("Payload report error", e)
        }
    }

    private suspend fun saveEvent(event: BigFootEvent, sessionId: String? = null) {
        saveEvents(listOf(event), sessionId)
    }

    private suspend fun saveEvents(events: List<BigFootEvent>, sessionId: String? = null) {
        try {
            BigFootLog.d("Event local saving: ${events.joinToString { "$it" }}")

            // An explicit sessionId skips this check. stopSession uses it to store final events
            // under the session that is ending.
            if (sessionId == null && local.currentSessionId == null) {
                pendingEvents.addAll(events)
                BigFootLog.d("Session is not ready yet - save pending events")
                return
            }

            local.saveEvents(events, sessionId)
            sideEffectHandler.process(events)
            // Forces the report if any event has forceUpdate; for example, three events with one
            // forced call report(true).
            report(events.any { it.forceUpdate })

        } catch (e: Exception) {
            BigFootLog.e("Events saving exception", e)
        }
    }

    /**
     * The session id is read before local.stopSession runs. If it is null, the events go to
     * pendingEvents instead.
     */
    private suspend fun stopSession(events: List<BigFootEvent>) {
        try {
            reporter.stop()
            val sessionId = local.currentSessionId
            saveEvents(events, sessionId)
            local.stopSession()
            BigFootLog.d("Sessions stopped")
        } catch (e: Exception) {
            BigFootLog.e("Stop session error", e)
        }
    }

    /**
     * Called from start after the local session opens, and stores the device id as a session
     * property.
     */
    private fun updateProperties() {
        val properties = mutableMapOf<String, String>().apply {
            putSafe(
                "amplitude_device_id",
                amplitudeIdentifiersProvider.deviceId()
            )
        }
        local.setProperty(properties)
    }

    companion object {

    }
}
