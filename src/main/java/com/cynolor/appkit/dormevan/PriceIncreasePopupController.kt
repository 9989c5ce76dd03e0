/*
 * Runs a background oracle refresh with retries, reports its start and outcome to pico, and caches
 * remote settings once a response is stored. loadSettings waits up to five seconds for that job
 * before querying the provider. getSettings returns the cached value without waiting. Both fall
 * back to default settings.
 */
package com.cynolor.appkit.dormevan

import com.dormevan.core.functional.errorOrNull
import com.dormevan.core.utils.retryWithBackoff
import com.dormevan.experiments.remote.RemoteSettingsProvider
import com.dormevan.oracle.Oracle
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.setupCompleted
import com.dormevan.pico.ext.setupFailed
import com.dormevan.pico.ext.setupStarted
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class PriceIncreasePopupController(
    private val oracleResponseStore: Oracle,
    private val remoteSettingsProvider: RemoteSettingsProvider<ItranslateOracleAppSettings>,
    private val pico: PicoConfigHolder,
) {

    @Volatile
    private var settings: ItranslateOracleAppSettings? = null
    /**
     * Each start call overwrites this, so only the newest job is awaited.
     */
    private var pendingJob: Job? = null

    private suspend fun checkOracleResponse(): Boolean {
        return oracleResponseStore.responses.value != null
    }

    private suspend fun awaitPendingJobWithTimeout() {
        val job = pendingJob ?: return
        if (job.isActive) {
            // A timeout or join failure is swallowed, so loadSettings proceeds after at most five
            // seconds.
            withTimeoutOrNull(5.seconds) {
                runCatching {
                    pendingJob?.join()
                }
            }
        }
    }

    suspend fun loadSettings(): ItranslateOracleAppSettings {
        awaitPendingJobWithTimeout()

        return remoteSettingsProvider.settings() ?: ItranslateOracleAppSettings()
    }

    fun getSettings(): ItranslateOracleAppSettings {
        return settings ?: ItranslateOracleAppSettings()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun startPriceIncreaseCheck() {
        pendingJob = GlobalScope.launch {
            pico.track(PicoEvent.setupStarted())

            val fastCheck = checkOracleResponse()
            // A response is already stored: a single quick retry is enough
            val (retryCount, retryDelay) = if (fastCheck) 1 to 5.seconds else 3 to 15.seconds
            // Without a stored response this uses 3 tries with a 15000 ms delay, and factor 1.0
            // keeps that delay from growing. Retrying stops once a refresh result carries no
            // error.
            val result = retryWithBackoff(
                times = retryCount,
                initialDelayMillis = retryDelay.inWholeMilliseconds,
                factor = 1.0,
                block = { oracleResponseStore.refresh() },
                shouldStop = { _, it -> it.errorOrNull == null },
            )
            // Success is judged by the store, not by the last refresh result. A previously stored
            // response still counts even if every retry failed.
            val oracleResponseStored = checkOracleResponse()
            if (!oracleResponseStored) {
                pico.track(PicoEvent.setupFailed(NetworkErrorMapper.toPicoError(result.errorOrNull)))
            } else {
                settings = remoteSettingsProvider.settings()

                pico.track(PicoEvent.setupCompleted())
            }
        }
    }
}
