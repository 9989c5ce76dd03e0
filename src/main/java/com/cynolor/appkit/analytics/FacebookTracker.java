/*
 * Forwards app events to Facebook App Events through the injected AppEventsLogger. logEvent first
 * passes any tracking-parameter pairs the event carries to putEventParams, then picks one branch
 * by event type. Purchase-flow events are logged both as a zero-value purchase and as a custom
 * event under their own name, store purchases as add-to-cart, named events as tutorial completion
 * and account creation as completed registration. Plain log lines and tagged values are ignored by
 * this tree.
 */
package com.cynolor.appkit.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.cynolor.appkit.trackingevents.screen.NamedEvent;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.TrackingEventSource;
import com.cynolor.subscriptionkit.source.events.AccountCreatedEvent;
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent;
import com.cynolor.subscriptionkit.source.events.StorePurchaseEvent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import timber.itranslate.TimberEvent;
import timber.itranslate.TimberLogger;

public final class FacebookTracker extends TimberLogger.Tree {
    private final AppEventsLogger logger;

    public FacebookTracker(AppEventsLogger logger) {
        this.logger = logger;
    }

    private final void logRegistrationComplete() {
        logger.logEvent("fb_mobile_complete_registration");
    }

    private final void logAddToCart() {
        logger.logEvent("fb_mobile_add_to_cart");
    }

    /**
     * Sends the event under its own name with product, type, screen and trigger parameters; a
     * missing trigger, or one whose name is null, is sent as an empty string so the trigger key is
     * always present.
     */
    private final void logCustomEvent(PurchaseFlowEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("product", event.getProduct().getTrackableName());
        bundle.putString("type", event.getType().getTrackableName());
        bundle.putString("screen", event.getScreen().getTrackableName());
        IdTrackable trigger = event.getTrigger();
        String s;
        if (trigger == null || (s = trigger.getTrackableName()) == null) {
            s = "";
        }
        bundle.putString("trigger", s);
        logger.logEvent(event.getEventName(), bundle);
    }

    private final void logTutorialCompletion() {
        logger.logEvent("fb_mobile_tutorial_completion");
    }

    /**
     * Reports a purchase with an amount of zero in US dollars, tagged with the screen and product
     * names.
     */
    private final void logPurchaseEvent(PurchaseFlowEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", event.getScreen().getTrackableName());
        bundle.putString("product", event.getProduct().getTrackableName());
        logger.logPurchase(BigDecimal.ZERO, Currency.getInstance("USD"), bundle);
    }

    // Builds the parameter bundle only; nothing is sent to Facebook from here.
    private final void putEventParams(Pair<String, ? extends Map<String, String>> eventData) {
        Bundle bundle = new Bundle();
        Map<String, String> map = eventData.getSecond();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Untagged log messages are not sent to Facebook.
     */
    @Override
    protected void log(int i, String s, String message, Throwable e) {
    }

    @Override
    public void logTagged(String key, String value) {
    }

    @Override
    public void logEvent(TimberEvent event) {
        for (Pair<String, Map<String, String>> data : getEventParams(event)) {
            putEventParams(data);
        }

        // The branches are exclusive and checked in this order, so an event matching several of
        // these types is handled only by the first match.
        if (event instanceof PurchaseFlowEvent) {
            var t = (PurchaseFlowEvent) event;
            logPurchaseEvent(t);
            logCustomEvent(t);
        } else if (event instanceof StorePurchaseEvent) {
            logAddToCart();
        } else if (event instanceof NamedEvent) {
            logTutorialCompletion();
        } else if (event instanceof AccountCreatedEvent) {
            logRegistrationComplete();
        }
    }

    /**
     * Returns the pairs supplied by a TrackingEventSource, or an empty list when the event is not
     * one or supplies null, so callers can loop without a null check.
     */
    public final List<Pair<String, Map<String, String>>> getEventParams(TimberEvent event) {
        List<Pair<String, Map<String, String>>> trackableEventParams;

        var trackableEvent = event instanceof TrackingEventSource ? (TrackingEventSource) event : null;
        if (trackableEvent != null) {
            trackableEventParams = trackableEvent.getTrackingEvents();
            if (trackableEventParams != null) return trackableEventParams;
        }
        trackableEventParams = CollectionsKt.emptyList();
        return trackableEventParams;
    }
}
