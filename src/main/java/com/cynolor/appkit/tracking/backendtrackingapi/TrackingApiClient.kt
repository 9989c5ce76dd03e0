/*
 * Builds one batch request from recorded events and posts it through the tracking API, attaching
 * the device locale as a tag and the first install date in seconds. Each event's timestamp is
 * converted to seconds and its stored JSON text parsed into a JSON element.
 */
package com.cynolor.appkit.tracking.backendtrackingapi

import android.content.Context
import com.cynolor.appkit.utils.ContextExtensionsKt.getFirstInstallDate
import com.cynolor.appkit.utils.ContextExtensionsKt.getLocaleCompat
import com.cynolor.appkit.utils.toIosLocaleTag
import com.cynolor.appkit.utils.DateFormatKt.toSeconds
import javax.inject.Inject
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import timber.log.Timber

class TrackingApiClient @Inject constructor(
    private val context: Context,
    private val trackingApi: TrackingApi
) {

    /**
     * An HttpException is logged here and then rethrown to the caller. Any other
     * failure, such as a parse error in an event's JSON, reaches the caller.
     */
    suspend fun sendEvents(events: List<RecordedEvent>) {
        try {
            // Every event is mapped before the network call, so one unparsable event aborts the
            // whole batch and nothing is posted.
            val eventItems = events.map {
                TrackingApi.EventsRequestBody.Event(
                    toSeconds(it.timeStamp),
                    Json.parseToJsonElement(it.eventJson ?: "")
                )
            }
            trackingApi.postEvents(
                TrackingApi.EventsRequestBody(
                    events = eventItems,
                    localization = getLocaleCompat(context).toIosLocaleTag(),
                    installDateTimeStamp = toSeconds(getFirstInstallDate(context))
                )
            )
        } catch (exception: HttpException) {
            Timber.d("GRAMMATICA TrackingApiClient sendEvents threw retrofit2.HttpException: ")
            Timber.e(exception)
            // Rethrowing lets TrackingRepository skip deleting the events, so they stay stored
            // after a failed post.
            throw exception
        }
    }
}
