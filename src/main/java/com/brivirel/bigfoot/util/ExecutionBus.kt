/*
 * Runs suspend actions one at a time, in the order the actor receives them, on the IO dispatcher.
 */
package com.brivirel.bigfoot.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class ExecutionBus(capacity: Int = Channel.RENDEZVOUS) : CoroutineScope {

    /**
     * A single consumer finishes each action before it takes the next one.
     */
    private val channel = actor<suspend () -> Unit>(capacity = capacity) {
        consumeEach { action ->
            action.invoke()
        }
    }

    /**
     * Suspends only until the actor accepts the action, not until the action completes.
     */
    suspend fun execute(action: suspend () -> Unit) {
        channel.send(action)
    }

    fun executeAsync(action: suspend () -> Unit) {
        // Each call launches its own coroutine to send, so the order between separate calls is not
        // fixed.
        launch { channel.send(action) }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()
}
