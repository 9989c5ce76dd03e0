/*
 * Tracking event named "rate" that carries one boolean. Equality, hashing and toString all derive
 * from that flag, so two events with the same flag are interchangeable.
 */
package com.cynolor.appkit.tracking.events;

import timber.itranslate.TrackingEvent;

/**
 * Event telling whether the user rated the app.
 */
public final class RateEvent implements TrackingEvent {

    private final boolean rated;
    private final String eventName;

    public RateEvent(boolean rated) {
        this.rated = rated;
        this.eventName = "rate";
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    public final boolean getRated() {
        return rated;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RateEvent)) {
            return false;
        }
        RateEvent otherEvent = (RateEvent) other;
        // eventName is always "rate", so comparing rated alone suffices; hashCode uses the same
        // field to stay consistent with this.
        return rated == otherEvent.rated;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(rated);
    }

    @Override
    public String toString() {
        // For rated true this yields 'event:rate' 'rated:true'.
        return "'event:" + getEventName() + "' 'rated:" + rated + "'";
    }
}
