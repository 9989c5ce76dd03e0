package com.cynolor.foundationkit.tracking

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that stores any Trackable as {"trackable_name": name}.
 */
class EventTrackableJsonAdapter {

    @FromJson
    fun read(jsonReader: JsonReader): Trackable {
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
    fun write(jsonWriter: JsonWriter, trackable: Trackable) {
        jsonWriter.beginObject()
        // Only the trackable name is written; the concrete type is not kept.
        jsonWriter.name("trackable_name").value(trackable.getTrackableName())
        jsonWriter.endObject()
    }
}
