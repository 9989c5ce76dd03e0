/*
 * Defines a Retrofit call that posts a batch of timestamped JSON events, with localization and
 * install date, as one kotlinx.serialization body.
 */
package com.cynolor.appkit.tracking.backendtrackingapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackingApi {

    /**
     * Returns Unit, so any response body is discarded.
     */
    @POST("/v3/tracking")
    suspend fun postEvents(@Body body: EventsRequestBody)

    @Serializable
    class EventsRequestBody(
        private val events: List<Event>,
        private val localization: String,
        @SerialName("install_date_timestamp")
        private val installDateTimeStamp: Long
    ) {

        @Serializable
        class Event(
            private val timestamp: Long,
            @SerialName("event") private val eventJson: JsonElement,
        )

    }

}
