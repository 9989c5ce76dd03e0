/*
 * Tracking event named "storepurchase" that carries a purchase trackable. The product is readable
 * through getProduct but appears neither in the event name nor in toString.
 */
package com.cynolor.subscriptionkit.source.events;

import timber.itranslate.TrackingEvent;

import com.cynolor.subscriptionkit.source.PurchaseTrackable;

import org.jetbrains.annotations.NotNull;

public final class StorePurchaseEvent implements TrackingEvent {

    /**
     * Not part of equality: the class defines no equals, so instances compare by identity.
     */
    private final PurchaseTrackable product;

    public final PurchaseTrackable getProduct() {
        return this.product;
    }

    private final String eventName;

    public StorePurchaseEvent(@NotNull PurchaseTrackable product) {
        this.product = product;
        eventName = "storepurchase";
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @NotNull
    public String toString() {
        return "'event:" + this.getEventName() + '\'';
    }
}
