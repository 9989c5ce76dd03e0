package com.cynolor.appkit.dormevan

import com.dormevan.core.functional.b
import com.dormevan.experiments.remote.extensions.a
import com.dormevan.oracle.e
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.t
import com.dormevan.pico.ext.v
import com.dormevan.pico.ext.x
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class PriceIncreasePopupController(
    private val oracleResponseStore: e,
    private val remoteSettingsProvider: com.dormevan.experiments.remote.a,
    private val pico: com.dormevan.pico.e,
) {

    private var settings: ItranslateOracleAppSettings? = null
    private var pendingJob: Job? = null

    private suspend fun checkOracleResponse(): Boolean {
        return oracleResponseStore.a()
    }

    private suspend fun awaitPendingJobWithTimeout() {
        val job = pendingJob ?: return
        if (job.isActive) {
            withTimeout(5.seconds) {
                runCatching {
                    pendingJob?.join()
                }
            }
        }
    }

    suspend fun loadSettings(): ItranslateOracleAppSettings {
        // Lets a running check finish first, waiting at most 5 seconds, before reading remote
        // settings.
        awaitPendingJobWithTimeout()

        return remoteSettingsProvider.a() ?: ItranslateOracleAppSettings()
    }

    fun getSettings(): ItranslateOracleAppSettings {
        // Defaults are returned until a check has stored a response.
        return settings ?: ItranslateOracleAppSettings()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun startPriceIncreaseCheck() {
        // Each call replaces pendingJob, so loadSettings only waits for the latest check.
        pendingJob = GlobalScope.launch {
            pico.a(PicoEvent.x())

            val fastCheck = checkOracleResponse()
            // A response is already stored: a single quick retry is enough
            val (retryCount, retryDelay) = if (fastCheck) 1 to 5.seconds else 3 to 15.seconds
            val result = oracleResponseStore.a(retryCount, retryDelay)
            // Success is judged by checking the store again, not by result; result only supplies
            // the reported error.
            val oracleResponseStored = checkOracleResponse()
            if (!oracleResponseStored) {
                pico.a(PicoEvent.v(NetworkErrorMapper.toPicoError(result.b())))
            } else {
                // May still be null here, in which case getSettings keeps returning defaults.
                settings = remoteSettingsProvider.a()

                pico.a(PicoEvent.t())
            }
        }
    }
}
