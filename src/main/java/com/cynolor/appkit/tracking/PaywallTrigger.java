/*
 * Each constant carries one TrackingTrigger built from a fixed string when the enum initializes.
 * getTrackable returns that same object, and getEntries exposes all five constants in declaration
 * order.
 */
package com.cynolor.appkit.tracking;

import com.cynolor.foundationkit.tracking.TrackingTrigger;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Triggers that lead to a paywall, with their tracking values.
 */
public enum PaywallTrigger {

    ONBOARDING(new TrackingTrigger("pop")),
    IN_APP_PURCHASE(new TrackingTrigger("iap")),
    WINBACK(new TrackingTrigger("win")),
    REMINDER(new TrackingTrigger("rmd")),
    LTO(new TrackingTrigger("iap_lto"));

    /**
     * Built once from values() during class initialization, after every constant exists, so
     * getEntries returns this same object each time.
     */
    private static final EnumEntries<PaywallTrigger> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final TrackingTrigger trackable;

    PaywallTrigger(TrackingTrigger trackable) {
        this.trackable = trackable;
    }

    public static EnumEntries<PaywallTrigger> getEntries() {
        return $ENTRIES;
    }

    @org.jetbrains.annotations.NotNull
    public final TrackingTrigger getTrackable() {
        return trackable;
    }
}
