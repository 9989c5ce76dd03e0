package com.cynolor.subscriptionkit.source.events;

import timber.itranslate.TrackingEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Instances never differ: getEventName() always returns "skip_account_creation", and toString prints it as
 * 'event:skip_account_creation'.
 */
public final class SkipAccountCreationEvent implements TrackingEvent {

    private final String eventName;

    public SkipAccountCreationEvent() {
        eventName = "skip_account_creation";
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    @NotNull
    public String toString() {
        return "'event:" + getEventName() + '\'';
    }
}
