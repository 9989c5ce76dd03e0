/*
 * Forwards purchase-related tracking events to a backend repository and ignores every other
 * logging call. logEvent keeps only purchase-view screen events and purchase-flow events, stamps
 * each with the current time and persists it on the IO dispatcher. The first event of a burst then
 * waits ten seconds and flushes all pending events in one call. Later events in that window are
 * only stored, and the shared delaying flag decides which coroutine does the flush.
 */
package com.cynolor.appkit.analytics

import com.cynolor.appkit.tracking.backendtrackingapi.TrackingRepository
import com.cynolor.appkit.tracking.backendtrackingapi.RecordedEvent
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import g.f.store.CoroutineDispatchers
import javax.inject.Inject
import javax.inject.Singleton
import timber.itranslate.TimberEvent
import timber.itranslate.TimberLogger
import timber.itranslate.TrackingEvent

@Singleton
class BackendTracker @Inject constructor(
    private val eventsRepository: TrackingRepository,
    private val appDefaultScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers
) : TimberLogger.Tree() {
    /**
     * True while one coroutine is waiting to flush; it is read and written only under this
     * instance's monitor.
     */
    private var delaying: Boolean = false

    override fun logTagged(key: String, value: String?) {}
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}

    override fun logEvent(event: TimberEvent) {
        // A ViewEvent counts only when its screenCategory equals the "pv" key, while any
        // PurchaseFlowEvent counts regardless of screen.
        val eventIsScreenEvent = (event as? ViewEvent)?.screenCategory == PurchaseViewTrackable.PURCHASE_VIEW.trackable
                || event is PurchaseFlowEvent

        if (!eventIsScreenEvent) return

        // The timestamp is taken on the caller's thread before launching, so it records when the
        // event was logged rather than when it was written.
        val eventToInsertToDatabase = RecordedEvent(System.currentTimeMillis(), event as TrackingEvent)
        appDefaultScope.launch(coroutineDispatchers.io) {
            eventsRepository.persistEvent(eventToInsertToDatabase)

            // only the first event of a burst schedules the flush of all pending events
            if (synchronized(this@BackendTracker) { delaying.also { delaying = true } }) {
                return@launch
            }

            // Events stored during the window share this flush: events logged at 0 s, 3 s and 7 s
            // give a single send at about 10 s.
            delay(10_000)

            // The flag is cleared before sending, so an event that arrives during the send starts
            // a new ten-second window.
            synchronized(this@BackendTracker) { delaying = false }
            eventsRepository.sendPendingEventsToTracker()
        }
    }
}
