/*
 * Singleton AdjustEventSource for purchases with two fixed Adjust events and no third. Each event
 * is built once in a static field, so every caller gets the same AdjustEvent objects and anything
 * added to one stays on it.
 */
package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.AdjustEvent;
import com.cynolor.appkit.trackingevents.screen.AdjustEventSource;

public final class PurchaseAdjustEvents implements AdjustEventSource {

    private PurchaseAdjustEvents() {
    }

    @Nullable
    private static final AdjustEvent unsetEvent = null;

    private static final AdjustEvent firstEvent = new AdjustEvent("EVENT_TOKEN_4");

    private static final AdjustEvent secondEvent = new AdjustEvent("EVENT_TOKEN_5");

    /**
     * The secondary slot returns firstEvent and the primary slot returns secondEvent, so the field
     * names do not follow the slot order.
     */
    @Override @Nullable public AdjustEvent getSecondaryEvent() {
        return firstEvent;
    }

    @Override @NonNull public AdjustEvent getPrimaryEvent() {
        return secondEvent;
    }

    @Override @Nullable public AdjustEvent getTertiaryEvent() {
        return unsetEvent;
    }

    public static final PurchaseAdjustEvents instance;

    static {
        PurchaseAdjustEvents tmp = new PurchaseAdjustEvents();
        instance = tmp;
    }

}
