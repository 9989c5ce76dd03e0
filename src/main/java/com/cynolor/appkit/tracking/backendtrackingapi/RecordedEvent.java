/*
 * Value type for one stored tracking event: a row id, a timestamp and the event serialised to
 * JSON, compared field by field.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

import com.cynolor.appkit.utils.EventJsonKt;

import java.util.Objects;

import timber.itranslate.TrackingEvent;

public final class RecordedEvent {
    private long uid;
    private long timeStamp;
    private String eventJson;

    public RecordedEvent() {
        this(0L, 0L, null);
    }

    public RecordedEvent(long uid, long timeStamp, String eventJson) {
        this.uid = uid;
        this.timeStamp = timeStamp;
        this.eventJson = eventJson;
    }

    /**
     * Serialises the event with toJson and leaves uid at 0, which the insert query in RoomEventDao
     * turns into NULL before storing.
     */
    public RecordedEvent(long timeStamp, TrackingEvent event) {
        this(0L, timeStamp, EventJsonKt.toJson(event));
    }

    public final String getEventJson() {
        return eventJson;
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final long getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof RecordedEvent) {
            RecordedEvent other = (RecordedEvent) o;
            return uid == other.uid && timeStamp == other.timeStamp && Objects.equals(eventJson, other.eventJson);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the factor 31; for example uid 1, timeStamp 2 and null JSON give
        // (1*31+2)*31 + 0 = 1023.
        int result = (Long.hashCode(uid) * 31 + Long.hashCode(timeStamp)) * 31;
        return result + (eventJson != null ? eventJson.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RecordedEvent(uid=" + uid + ", timeStamp=" + timeStamp + ", eventJson=" + eventJson + ")";
    }
}
