package com.cynolor.appkit.tracking.backend;

import com.cynolor.appkit.analytics.event.TrackingEvent;
import com.cynolor.appkit.analytics.screen.ScreenEvent;
import com.cynolor.foundationkit.tracking.EventExtras;
import com.cynolor.foundationkit.tracking.TriggerPosition;
import com.cynolor.subscriptionkit.analytics.event.SubscriptionEvent;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.Map;

import kotlin.NotImplementedError;

/**
 * Moshi adapter that turns a TrackingEvent into one flat JSON object. Only screen and subscription
 * events can be written; reading always yields null.
 */
public final class EventJsonAdapter {

    public enum EventKey {
        EventName("event_name"),
        Screen("screen"),
        ScreenType("type"),
        Trigger("position"),
        Product("product"),
        Config("config"),
        Cta("cta");

        private final String key;

        EventKey(String str) {
            this.key = str;
        }

        public final String getKey() {
            return this.key;
        }
    }

    /**
     * Always opens "config", even when extras is null or empty, which gives "config":{}. One extra
     * a=b gives "config":{"cta":{"a":"b"}}.
     */
    private final void writeParameters(JsonWriter jsonWriter, EventExtras extras) throws IOException {
        jsonWriter.name(EventKey.Config.getKey()).beginObject();

        Map<String, String> map = extras != null ? extras.toMap() : null;

        if (map != null && !map.entrySet().isEmpty()) {
            jsonWriter.name(EventKey.Cta.getKey()).beginObject();
            for (Map.Entry<String, String> e: extras.toMap().entrySet()) {
                jsonWriter.name(e.getKey()).value(e.getValue());
            }
            jsonWriter.endObject();
        }
        jsonWriter.endObject();
    }

    @FromJson
    public final TrackingEvent read(JsonReader jsonReader) throws IOException {
        return null;
    }

    @ToJson
    public final void write(JsonWriter jsonWriter, TrackingEvent event) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name(EventKey.EventName.getKey()).value(event.name());

        if (event instanceof ScreenEvent) {
            jsonWriter.name(EventKey.Screen.getKey())
                    .value(((ScreenEvent) event).screen().value());
            TriggerPosition trigger = ((ScreenEvent) event).trigger();
            // A null trigger is passed to the writer as null, so whether "position" appears
            // depends on the writer's null handling.
            jsonWriter.name(EventKey.Trigger.getKey())
                    .value(trigger != null ? trigger.value() : null);
            writeParameters(jsonWriter, ((ScreenEvent) event).extras());
        }
        else if (event instanceof SubscriptionEvent) {
            jsonWriter.name(EventKey.Screen.getKey())
                    .value(((SubscriptionEvent) event).screen().value());
            TriggerPosition trigger = ((SubscriptionEvent) event).trigger();
            jsonWriter.name(EventKey.Trigger.getKey())
                    .value(trigger != null ? trigger.value() : null);
            jsonWriter.name(EventKey.Product.getKey())
                    .value(((SubscriptionEvent) event).product().value());
            writeParameters(jsonWriter, ((SubscriptionEvent) event).extras());
        }
        else {
            // Any other event type throws here, after beginObject and "event_name" were already
            // written, so the writer is left mid-object.
            throw new NotImplementedError();
        }
        jsonWriter.endObject();
    }
}
