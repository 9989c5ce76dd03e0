/*
 * Registers events with StateManager in arrival order: whenever it is initialized, queued events
 * are drained before the current one. Draining happens in three places: the initialization
 * observer, onEvent once initialized, and a recheck right after enqueueing. The recheck catches
 * initialization that completes between the check and the add. A CustomEvent is replaced by its
 * source event before registration, and properties are ignored.
 */
package com.brivirel.android.logger.consumer

import com.brivirel.android.BaseAwaitLoggerProxy
import com.brivirel.android.event.db.StateManager
import com.brivirel.bigfoot.model.events.AppEvent
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.CustomEvent
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Forwards events to [StateManager] to register; events arriving before it is
 * initialized are queued and flushed once it is.
 */
class StateManagerEventLogger : BaseAwaitLoggerProxy() {

    companion object {
        const val STATE_MANAGER_REGISTERY_FLAVOR = "STATE_MANAGER"
    }

    private var stateManager: StateManager = StateManager.getInstance()
    private var pendingEvents2: BlockingQueue<BigFootEvent?> =
        LinkedBlockingQueue()

    init {
        // Only true emissions trigger a flush, and the subscription handle is not kept.
        stateManager.observeIsInitialized()
            .filter { it }
            .doOnNext {
                flushPendingEvents()
            }.subscribe()
    }

    override fun onProperty(key: String, value: Any) {}

    override fun onEvent(event: BigFootEvent) {
        if (stateManager.isInitialized()) {
            flushPendingEvents()
            stateManager.registerEvent(event.unwrapSourceEvent())
        } else {
            // Held until initialization; the observer, this recheck or the next onEvent flushes it.
            pendingEvents2.add(event)
            // Without this recheck, an event added just after the observer's flush would wait for
            // the next onEvent.
            if (stateManager.isInitialized()) {
                flushPendingEvents()
            }
        }
    }

    override fun provideRegisteryFlavor(): String {
        return STATE_MANAGER_REGISTERY_FLAVOR
    }

    /**
     * Converts [CustomEvent] to [AppEvent] using [CustomEvent.getSourceEvent]
     */
    private fun BigFootEvent.unwrapSourceEvent(): AppEvent {
        // Events that are not a CustomEvent, or have no source event, are registered as they are.
        return (this as? CustomEvent)?.sourceEvent ?: this
    }

    private fun flushPendingEvents() {
        if (!pendingEvents2.isEmpty()) {
            var event: BigFootEvent?
            while (pendingEvents2.poll().also { event = it } != null) {
                event?.let { stateManager.registerEvent(it.unwrapSourceEvent()) }
            }
        }
    }
}
