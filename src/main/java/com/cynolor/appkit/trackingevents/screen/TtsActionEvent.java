package com.cynolor.appkit.trackingevents.screen;

import events.api.Event;

/**
 * Fixed-name event with no fields. toString gives 'event:ttsaction', and equality is by identity.
 */
public final class TtsActionEvent implements Event {
    private final String eventName = "ttsaction";

    @Override // events.api.Event
    public String getEventName() {
        return this.eventName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        return sb.toString();
    }
}
