/*
 * Tracking event whose name is fixed to "ttsaction". It carries no data and keeps Object identity
 * for equals, so two separate instances are never equal.
 */
package com.cynolor.appkit.tracking.events;

import androidx.annotation.NonNull;

import timber.itranslate.TrackingEvent;

/**
 * Event for a text-to-speech action.
 */
public final class TtsActionEvent implements TrackingEvent {

    private final String eventName;

    public TtsActionEvent() {
        eventName = "ttsaction";
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces 'event:ttsaction' with the single quotes included.
        return "" +
                "'event:" + getEventName() + "'"; //$NON-NLS-1$ //$NON-NLS-2$
    }

}
