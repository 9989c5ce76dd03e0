/*
 * Sends session reports on a background coroutine at a fixed interval while started. start() opens
 * a ticker channel timed from the manager's config, and a coroutine on the IO scope calls
 * report(true) for each tick until stop() cancels the channel, which ends that loop. Both methods
 * are synchronized and guarded by running, so repeated calls do nothing.
 */
package com.brivirel.bigfoot.session

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

internal class BigFootReporter(private val session: BigFootSession) {

    /**
     * SupervisorJob stops one failed report coroutine from cancelling the scope, so a later
     * start() can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var ticker: ReceiveChannel<Unit>? = null

    @Volatile
    private var running = false

    private fun getSendingInterval() = BigFootSessionManager.config.eventsBatchSendingInterval

    private suspend fun sendReport() {
        session.report(true)
    }

    @Synchronized
    fun start() {
        if (running) return

        running = true
        // The config value is in seconds, so 30 becomes 30000 ms. It is used as both the first
        // delay and the period, so no report is sent at start. config is lateinit, so it must be
        // set before this runs.
        val sendingInterval = TimeUnit.SECONDS.toMillis(getSendingInterval())
        val channel = ticker(delayMillis = sendingInterval, initialDelayMillis = sendingInterval)
        ticker = channel
        scope.launch {
            channel.consumeEach { sendReport() }
        }
    }

    @Synchronized
    fun stop() {
        if (!running) return

        ticker?.cancel()
        ticker = null
        running = false
    }
}
