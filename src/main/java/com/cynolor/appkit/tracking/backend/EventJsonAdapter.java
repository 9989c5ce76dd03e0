/*
 * Serializes tracking events into one flat JSON object through Moshi. write opens the object and
 * puts event_name first. It then branches on the concrete event class to add screen and trigger
 * position, plus product for purchase-flow events. writeParameters adds the nested config object
 * before write closes the outer one. EventKey supplies every fixed key the writer emits, so
 * changing a key string there changes the output format.
 */
package com.cynolor.appkit.tracking.backend;

import com.cynolor.appkit.trackingevents.screen.ViewEvent;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.PurchaseViewConfig;
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.Map;

import kotlin.NotImplementedError;
import timber.itranslate.TrackingEvent;

/**
 * Moshi adapter that turns a TrackingEvent into one flat JSON object. Only view and purchase-flow
 * events can be written; reading always yields null.
 */
public final class EventJsonAdapter {

    /**
     * Each constant carries the literal JSON key it writes; Trigger is emitted under "position",
     * not "trigger".
     */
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
     * Always emits a config object, which stays empty when extras is null or has no call-to-action
     * entries. Otherwise it nests a cta object with one string pair per map entry, so a map
     * {"a":"b"} yields "config":{"cta":{"a":"b"}}.
     */
    private final void writeParameters(JsonWriter jsonWriter, PurchaseViewConfig extras) throws IOException {
        jsonWriter.name(EventKey.Config.getKey()).beginObject();

        Map<String, String> map = extras != null ? extras.getCallToAction() : null;

        if (map != null && !map.entrySet().isEmpty()) {
            jsonWriter.name(EventKey.Cta.getKey()).beginObject();
            for (Map.Entry<String, String> e: extras.getCallToAction().entrySet()) {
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
        jsonWriter.name(EventKey.EventName.getKey()).value(event.getEventName());

        // ViewEvent is tested before PurchaseFlowEvent, so an object that is both takes this
        // branch.
        if (event instanceof ViewEvent) {
            // getScreen() is dereferenced without a null check, so every view event must carry a
            // screen.
            jsonWriter.name(EventKey.Screen.getKey())
                    .value(((ViewEvent) event).getScreen().getTrackableName());
            // A missing trigger is passed to value as null, which Moshi treats as nullValue();
            // position is then written as null or dropped, depending on the writer's
            // serializeNulls setting.
            IdTrackable trigger = ((ViewEvent) event).getTrigger();
            jsonWriter.name(EventKey.Trigger.getKey())
                    .value(trigger != null ? trigger.getTrackableName() : null);
            writeParameters(jsonWriter, ((ViewEvent) event).getButton());
        }
        else if (event instanceof PurchaseFlowEvent) {
            jsonWriter.name(EventKey.Screen.getKey())
                    .value(((PurchaseFlowEvent) event).getScreen().getTrackableName());
            IdTrackable trigger = ((PurchaseFlowEvent) event).getTrigger();
            jsonWriter.name(EventKey.Trigger.getKey())
                    .value(trigger != null ? trigger.getTrackableName() : null);
            jsonWriter.name(EventKey.Product.getKey())
                    .value(((PurchaseFlowEvent) event).getProduct().getTrackableName());
            writeParameters(jsonWriter, ((PurchaseFlowEvent) event).getOrigin());
        }
        else {
            // Any other event type ends here, after beginObject and event_name have already been
            // sent to the writer.
            throw new NotImplementedError();
        }
        jsonWriter.endObject();
    }
}
