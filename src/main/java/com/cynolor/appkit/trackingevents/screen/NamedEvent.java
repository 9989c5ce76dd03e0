package com.cynolor.appkit.trackingevents.screen;

import events.api.Event;

/**
 * No equals or hashCode override, so instances compare by identity. toString gives 'event:' plus
 * the name in quotes.
 */
public final class NamedEvent implements Event {
    private String name;

    @Override // events.api.Event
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
}
