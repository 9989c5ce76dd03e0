/*
 * Buffers debug events in memory and uploads those that pass the server's sampling rules. log
 * turns a DebugEvent with its tag and id into a CompleteDebugEvent on the pending list. send
 * snapshots that list, reads the stored rules and filters the snapshot through SamplingEvaluator
 * with the current premium flag. It uploads the rest as one gzip-compressed packet and then clears
 * the snapshot. The companion keeps a primary and a secondary instance, chosen by
 * Config.isSecondary, and each getter fails until initialize has set its instance.
 */
package com.dormevan.spidersense

import android.content.Context
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import com.dormevan.spidersense.domain.entities.SamplingEvaluator
import com.dormevan.spidersense.domain.entities.toSamplingRules
import com.dormevan.spidersense.domain.network.NetworkApi
import com.dormevan.spidersense.domain.network.entities.NetworkEndpoint
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.dormevan.spidersense.domain.network.entities.toDebugEventForBackend
import com.dormevan.spidersense.domain.network.internal.RemoteSettingsStore
import com.dormevan.spidersense.logger.DebugEvent
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

/**
 * Collects debug events and sends those that the server's sampling rules let through.
 * Create it with [SpiderSense.Companion.initialize].
 */
class SpiderSense internal constructor(
    private val config: Config,
    private val settingsStore: RemoteSettingsStore,
    private val networkApi: NetworkApi,
) : SpiderSenseBase(), FlagSetter {

    /** [appName] names the app to the backend; [userId] is sent with every packet. */
    data class Config(
        val appName: String,
        val userId: String,
        val isSpooner: Boolean = false,
        val isSecondary: Boolean = false,
    )

    /**
     * Written by setFlag and read once per send, when the evaluator is built; a change during a
     * send applies from the next one.
     */
    @Volatile
    private var isPremium = false

    /**
     * Guarded by synchronizing on the list itself in log, pendingEvents and send; sendLock only
     * serializes whole send calls, so two of them never upload the same snapshot.
     */
    private val pending = mutableListOf<CompleteDebugEvent>()
    private val sendLock = Mutex()

    override suspend fun setFlag(value: Boolean) {
        isPremium = value
    }

    override fun log(tag: String, event: DebugEvent, id: String) {
        // The tag comes first among the categories, so Categories rules can match it; createdAt is
        // seconds as a fraction, 1500 ms giving 1.5.
        val complete = CompleteDebugEvent(
            id = id,
            severity = event.severity.name.lowercase(),
            categories = listOf(tag) + event.category.map { it.toString() },
            description = event.description,
            errorCode = event.errorCode,
            info = event.info.toMap(),
            createdAt = System.currentTimeMillis() / 1000.0,
            isMetaEvent = false,
        )
        synchronized(pending) { pending.add(complete) }
    }

    /** Events logged and not sent yet. */
    fun pendingEvents(): List<String> = synchronized(pending) { pending.map { it.id } }

    /**
     * Sends the pending events that the stored sampling rules let through; the others are
     * dropped. Events stay pending when the upload fails. Returns the number sent.
     */
    suspend fun send(experiments: Set<String> = emptySet()): Int = sendLock.withLock {
        val events = synchronized(pending) { pending.toList() }
        if (events.isEmpty()) return 0
        // With no stored settings the rule list is empty, and shouldSend then lets every event
        // through.
        val rules = settingsStore.getSettings()?.rules?.toSamplingRules().orEmpty()
        val evaluator = SamplingEvaluator(config.isSpooner, isPremium, experiments)
        val toSend = events.filter { evaluator.shouldSend(rules, it) }
        if (toSend.isNotEmpty()) {
            val packet = NetworkPacket(
                userId = config.userId,
                sentAt = System.currentTimeMillis() / 1000.0,
                events = toSend.map { it.toDebugEventForBackend() },
            )
            // A thrown exception and a non-2xx response both count as not sent; returning 0 then
            // leaves the whole snapshot pending for the next send.
            val sent = runCatching { networkApi.sendPacket(packet, compress = true).isSuccessful }
                .getOrDefault(false)
            if (!sent) return 0
        }
        // Removes the full snapshot, dropped events included, so each event is decided once;
        // events logged after the snapshot was taken stay pending.
        synchronized(pending) { pending.removeAll(events) }
        toSend.size
    }

    companion object {
        @Volatile
        private var instance: SpiderSense? = null

        @Volatile
        private var secondaryInstance: SpiderSense? = null

        @JvmStatic
        fun initialize(config: Config, context: Context, httpClient: OkHttpClient): SpiderSense {
            val spiderSense = SpiderSense(
                config = config,
                settingsStore = RemoteSettingsStore.createSettingsStore(context.applicationContext),
                networkApi = NetworkApi.create(config.appName, NetworkEndpoint.Production, httpClient),
            )
            // A second initialize with the same isSecondary replaces the earlier instance.
            if (config.isSecondary) secondaryInstance = spiderSense else instance = spiderSense
            return spiderSense
        }

        @JvmStatic
        fun getInstance(): SpiderSense =
            checkNotNull(instance) { "SpiderSense.initialize was not called." }

        @JvmStatic
        fun getSecondaryInstance(): SpiderSense =
            checkNotNull(secondaryInstance) { "The secondary SpiderSense was not initialized." }
    }
}
