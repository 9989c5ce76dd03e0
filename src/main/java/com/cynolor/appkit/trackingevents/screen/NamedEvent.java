/*
 * Tracking event whose name is supplied by the caller instead of fixed. toString renders it as
 * 'event:<name>', and a null name is stored unchanged and printed as null.
 */
package com.cynolor.appkit.trackingevents.screen;

import timber.itranslate.TrackingEvent;

public final class NamedEvent implements TrackingEvent {
    private final String name;

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.name;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        return sb.toString();
    }

    public NamedEvent(String name) {
        this.name = name;
    }
}
