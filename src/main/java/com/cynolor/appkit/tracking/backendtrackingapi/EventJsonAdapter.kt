/*
 * Turns tracking events into JSON objects through Moshi's @ToJson hook. write opens one object,
 * adds the event name and, for a ViewEvent, its screen, trigger and config, and writeConfig nests
 * the call-to-action map inside the config object.
 */
package com.cynolor.appkit.tracking.backendtrackingapi

import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.foundationkit.tracking.PurchaseViewConfig
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import timber.itranslate.TrackingEvent

internal class EventJsonAdapter {
    @FromJson
    fun read(jsonReader: JsonReader): TrackingEvent? = null

    @ToJson
    fun write(jsonWriter: JsonWriter, event: TrackingEvent) {
        jsonWriter.beginObject()
        jsonWriter.name(Attributes.EventName.key).value(event.name)
        // Only ViewEvent is handled; every other TrackingEvent throws NotImplementedError.
        when (event) {
            is ViewEvent -> {
                jsonWriter.name(Attributes.Screen.key).value(event.screen.trackableName)
                jsonWriter.name(Attributes.Trigger.key).value(event.trigger?.trackableName)
                writeConfig(jsonWriter, event.button)
            }
            else -> throw NotImplementedError()
        }
        jsonWriter.endObject()
    }

    private fun writeConfig(writer: JsonWriter, config: PurchaseViewConfig?) {
        // name() returns the same writer, so the beginObject and endObject inside apply act on
        // that writer and bracket the config object.
        writer.name(Attributes.Config.key).apply {
            beginObject()
            // A null config or an empty callToAction map still writes "config":{}, while a map
            // {"a":"b"} gives "config":{"cta":{"a":"b"}}.
            if (!config?.callToAction.isNullOrEmpty()) {
                writer.name(Attributes.Cta.key).beginObject()
                config?.callToAction?.entries?.forEach { cta ->
                    writer.name(cta.key).value(cta.value)
                }
                writer.endObject()
            }
            endObject()
        }
    }

    internal enum class Attributes(val key: String) {
        EventName("event_name"),
        Screen("screen"),
        ScreenType("type"),
        Trigger("position"),
        Product("product"),
        Config("config"),
        Cta("cta"),
    }
}
