/*
 * Tracking event with a fixed name, reported through the TrackingEvent interface.
 */
package com.cynolor.subscriptionkit.source.events;

import timber.itranslate.TrackingEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Instances never differ: getEventName() always returns "account_created", and toString prints
 * 'event:account_created'.
 */
public final class AccountCreatedEvent implements TrackingEvent {

    /**
     * Set once in the constructor. No constructor accepts another name.
     */
    private final String eventName;

    public AccountCreatedEvent() {
        eventName = "account_created";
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
