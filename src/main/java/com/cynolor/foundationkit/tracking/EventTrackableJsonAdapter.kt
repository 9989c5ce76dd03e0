package com.cynolor.foundationkit.tracking

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that stores any TrackingIdProvider as {"trackable_name": id}.
 */
class EventTrackableJsonAdapter {

    @FromJson
    fun read(jsonReader: JsonReader): TrackingIdProvider {
        var trackableName = ""
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "trackable_name" -> trackableName = jsonReader.nextString()
            }
        }
        jsonReader.endObject()

        // Always yields SimpleTrackable, whatever concrete type was written.
        return SimpleTrackable(trackableName)
    }

    @ToJson
    fun write(jsonWriter: JsonWriter, trackable: TrackingIdProvider) {
        jsonWriter.beginObject()
        // Only the tracking id is written; the concrete type is not kept.
        jsonWriter.name("trackable_name").value(trackable.getTrackingId())
        jsonWriter.endObject()
    }
}
