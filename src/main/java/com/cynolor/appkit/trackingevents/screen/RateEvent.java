/*
 * Tracking event with the fixed name rate that carries a single boolean, rated. Equality and
 * hashing use only that flag, so any two instances with the same value are equal.
 */
package com.cynolor.appkit.trackingevents.screen;

import timber.itranslate.TrackingEvent;

public final class RateEvent implements TrackingEvent {
    private final String eventName = "rate";
    private final boolean rated;

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.eventName;
    }

    public final boolean isRated() {
        return this.rated;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RateEvent) && this.rated == ((RateEvent) obj).rated;
        }
        return true;
    }

    public int hashCode() {
        // The hash is 1 for true and 0 for false, which matches equals on the single field.
        int hash = 0;
        if (this.rated) {
            hash = 1;
        }
        return hash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        // Example: new RateEvent(true) prints 'event:rate' 'rated:true'.
        sb.append(" 'rated:");
        sb.append(this.rated);
        sb.append((char) 39);
        return sb.toString();
    }

    public RateEvent(boolean rated) {
        this.rated = rated;
    }
}
