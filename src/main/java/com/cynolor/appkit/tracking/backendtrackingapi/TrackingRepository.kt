/*
 * Stores recorded events locally and later sends all stored events to the backend as one batch,
 * removing them only after the send succeeds.
 */
package com.cynolor.appkit.tracking.backendtrackingapi

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class TrackingRepository @Inject constructor(
    private val recordedEventDao: EventDao,
    private val apiClient: TrackingApiClient
) {

    suspend fun persistEvent(event: RecordedEvent) {
        try {
            recordedEventDao.insert(event)
        } catch (exception: Exception) {
            // Insert failures are only logged, so that event is dropped.
            Timber.e(exception)
        }
    }

    suspend fun sendPendingEventsToTracker(){
        try {
            val events = recordedEventDao.getAll()
            if (events.isEmpty().not()){
                apiClient.sendEvents(events)
                // This runs only if sendEvents returns normally, so a failed send leaves the
                // events for the next call.
                recordedEventDao.delete(events)
            }
        } catch (exception: Exception){
            Timber.e(exception)
        }
    }
}
