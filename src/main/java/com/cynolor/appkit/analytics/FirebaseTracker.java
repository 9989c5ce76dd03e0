/*
 * Routes app log output, user properties and events to Firebase. Log messages go to Crashlytics,
 * and tagged values whose key is on an allow-list become Analytics user properties and Crashlytics
 * keys. Each event is sent as one Analytics event per parameter pair it carries, plus at most one
 * type-specific event. Event names and parameter strings pass through forFirebase before logging.
 */
package com.cynolor.appkit.analytics;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cynolor.appkit.trackingevents.screen.NamedEvent;
import com.cynolor.appkit.utils.TextSpanKt;
import com.cynolor.foundationkit.tracking.TrackingEventSource;
import com.cynolor.subscriptionkit.source.events.AccountCreatedEvent;
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent;
import com.cynolor.subscriptionkit.source.events.SkipAccountCreationEvent;
import com.cynolor.subscriptionkit.source.events.StorePurchaseEvent;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import timber.itranslate.TimberEvent;
import timber.itranslate.TimberLogger;

public final class FirebaseTracker extends TimberLogger.Tree {
    public static final Companion Companion = new Companion();
    private final FirebaseAnalytics analytics;
    private final FirebaseCrashlytics crashlytics;
    // User properties that are forwarded to Firebase Analytics and Crashlytics.
    private final List<String> allowedKeys = CollectionsKt.listOf("license", "ssl", "app_market_install_source", "billing_provider");

    public FirebaseTracker(FirebaseAnalytics firebaseAnalytics, FirebaseCrashlytics firebaseCrashlytics) {
        this.analytics = firebaseAnalytics;
        this.crashlytics = firebaseCrashlytics;
    }

    private final void logSubscriptionEvent(SkipAccountCreationEvent event) {
        String eventName = TextSpanKt.forFirebase(event.getEventName());
        analytics.logEvent(eventName, null);
    }

    /**
     * Always logs add_to_cart, then a second event named after the text before the first dash in
     * the product name; for example "pro-yearly" gives add_to_cart_pro, and a name with no dash is
     * used whole.
     */
    private final void logAddToCartEvent(StorePurchaseEvent event) {
        analytics.logEvent("add_to_cart", new Bundle());
        List parts = StringsKt.split(event.getProduct().getTrackableName(), new String[]{"-"}, false, 0);

        String action = (String) CollectionsKt.firstOrNull(parts);
        if (action != null) {
            analytics.logEvent("add_to_cart_" + action, new Bundle());
        }
    }

    /**
     * Logs the event under its own name and, only on Android 9 (API 28) devices, an extra
     * buy_android_9 event.
     */
    private final void logPurchaseEvent(PurchaseFlowEvent event) {
        String eventName = TextSpanKt.forFirebase(event.getEventName());
        analytics.logEvent(eventName, null);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            analytics.logEvent("buy_android_9", null);
        }
    }

    private final void logTutorialCompletion(NamedEvent event) {
        String eventName = TextSpanKt.forFirebase(event.getEventName());
        analytics.logEvent(eventName, null);
    }

    private final void logSignUpEvent(AccountCreatedEvent event) {
        analytics.logEvent("sign_up", null);
    }

    /**
     * Sends one Analytics event named after the pair's first value, with each map entry as a
     * string parameter; a null map sends the event with an empty bundle.
     */
    private final void logParamEvent(Pair<String, ? extends Map<String, String>> eventData) {
        Bundle bundle = new Bundle();
        Map<String, String> map = eventData.getSecond();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(TextSpanKt.forFirebase(entry.getKey()), TextSpanKt.forFirebase(entry.getValue()));
            }
        }

        analytics.logEvent(TextSpanKt.forFirebase(eventData.getFirst()), bundle);
    }

    // Debug and warning messages go to the Crashlytics log, errors are recorded as exceptions.
    @Override
    protected void log(int i, String s, String message, Throwable e) {
        // An empty debug or warn message is skipped. For errors without a throwable the message is
        // wrapped in a new Exception; with one, the message is stored under the message custom key
        // before the throwable is recorded. Other priorities, such as verbose and info, are
        // dropped.
        if (i != 3 && i != 5) {
            if (i == 6) {
                if (e == null) {
                    crashlytics.recordException(new Exception(message));
                } else {
                    crashlytics.setCustomKey("message", message);
                    crashlytics.recordException(e);
                }
            }
        } else if (message.length() > 0) {
            crashlytics.log(message);
        }
    }

    @Override
    public void logTagged(String key, String value) {
        // Keys outside allowedKeys are ignored. The user property is set even for a null value,
        // but Crashlytics only gets the key when the value is non-null.
        if (allowedKeys.contains(key)) {
            analytics.setUserProperty(key, value);

            if (value != null) {
                crashlytics.setCustomKey(key, value);
            }
        }
    }

    @Override
    public void logEvent(TimberEvent event) {
        // Pairs only come from TrackingEventSource events, so other events send nothing here and
        // go straight to the type branches below.
        for (Pair<String, Map<String, String>> eventData : getEventParams(event)) {
            if (event instanceof TrackingEventSource) logParamEvent(eventData);
        }

        // Only the first matching type is handled, in this order.
        if (event instanceof PurchaseFlowEvent) {
            logPurchaseEvent((PurchaseFlowEvent) event);
        } else if (event instanceof StorePurchaseEvent) {
            logAddToCartEvent((StorePurchaseEvent) event);
        } else if (event instanceof AccountCreatedEvent) {
            logSignUpEvent((AccountCreatedEvent) event);
        } else if (event instanceof SkipAccountCreationEvent) {
            logSubscriptionEvent((SkipAccountCreationEvent) event);
        } else if (event instanceof NamedEvent) {
            logTutorialCompletion((NamedEvent) event);
        }
    }

    /**
     * Never returns null: an event that is not a source, or a source returning null, yields an
     * empty list.
     */
    public final List<Pair<String, Map<String, String>>> getEventParams(TimberEvent event) {
        List<Pair<String, Map<String, String>>> eventParams;

        var trackableEvent = event instanceof TrackingEventSource ? (TrackingEventSource) event : null;
        if (trackableEvent != null) {
            eventParams = trackableEvent.getTrackingEvents();
            if (eventParams != null) return eventParams;
        }
        eventParams = CollectionsKt.emptyList();
        return eventParams;
    }

    /**
     * Has no members; its private constructor leaves the static Companion field as the only
     * instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
