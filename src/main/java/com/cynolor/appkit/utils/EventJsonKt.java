/*
 * Serialises a TrackingEvent to a JSON string with Moshi. EventJsonAdapter is registered on a new
 * builder before the adapter for TrackingEvent is looked up. A fresh Moshi instance and adapter
 * are built on every call.
 */
package com.cynolor.appkit.utils;

import com.cynolor.appkit.tracking.backend.EventJsonAdapter;
import com.squareup.moshi.Moshi;

import timber.itranslate.TrackingEvent;
import kotlin.jvm.internal.Intrinsics;

public final class EventJsonKt {
    public static final String toJson(TrackingEvent event) {
        Intrinsics.checkNotNullParameter(event, "$this$toJson");
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new EventJsonAdapter());
        String json = builder.build().adapter(TrackingEvent.class).toJson(event);
        Intrinsics.checkNotNullExpressionValue(json, "moshi.adapter(Event::class.java).toJson(this)");
        return json;
    }
}
