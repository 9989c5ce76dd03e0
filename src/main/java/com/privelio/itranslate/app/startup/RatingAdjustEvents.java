/*
 * Singleton AdjustEventSource for rating with three fixed Adjust events, all built once in static
 * fields and shared by every caller.
 */
package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;

import com.adjust.sdk.AdjustEvent;
import com.cynolor.appkit.trackingevents.screen.AdjustEventSource;

public final class RatingAdjustEvents implements AdjustEventSource {

    private RatingAdjustEvents() {
    }

    private static final AdjustEvent firstEvent = new AdjustEvent("EVENT_TOKEN_1");

    private static final AdjustEvent secondEvent = new AdjustEvent("EVENT_TOKEN_2");

    private static final AdjustEvent thirdEvent = new AdjustEvent("EVENT_TOKEN_3");

    /**
     * Secondary gives firstEvent, primary gives secondEvent and tertiary gives thirdEvent; unlike
     * the other two slots, this getter carries no nullability annotation, though it never returns
     * null.
     */
    @Override
    public AdjustEvent getSecondaryEvent() {
        return firstEvent;
    }

    @Override @NonNull public AdjustEvent getPrimaryEvent() {
        return secondEvent;
    }

    @Override @NonNull public AdjustEvent getTertiaryEvent() {
        return thirdEvent;
    }

    public static final RatingAdjustEvents instance;

    static {
        RatingAdjustEvents tmp = new RatingAdjustEvents();
        instance = tmp;
    }

}
