package com.cynolor.appkit.tracking.backendtrackingapi

import android.content.Context
import com.cynolor.appkit.utils.getFirstInstallTime
import com.cynolor.appkit.utils.getLocale
import com.cynolor.appkit.utils.toIosLocaleTag
import com.cynolor.appkit.utils.toSeconds
import javax.inject.Inject
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class TrackingApiClient @Inject constructor(
    private val context: Context,
    private val trackingApi: TrackingApi
) {

    /**
     * Only HttpException is handled here, and it is logged rather than rethrown. Any other
     * failure, such as a parse error in an event's JSON, reaches the caller.
     */
    suspend fun sendEvents(events: List<RecordedEvent>) {
        try {
            val eventItems = events.map {
                TrackingApi.EventsRequestBody.Event(
                    it.timeStamp.toSeconds(),
                    Json.parseToJsonElement(it.eventJson ?: "")
                )
            }
            // All events go in one request, sharing the current locale and the install time.
            trackingApi.sendEvents(
                TrackingApi.EventsRequestBody(
                    events = eventItems,
                    locale = context.getLocale().toIosLocaleTag(),
                    installDateTimeStamp = context.getFirstInstallTime().toSeconds()
                )
            )
        } catch (exception: HttpException) {
            n.a.b.a("GRAMMATICA TrackingApiClient sendEvents threw retrofit2.HttpException: ")
            n.a.b.e(exception)
        }
    }
}
