package com.cynolor.appkit.tracking;

import com.cynolor.foundationkit.tracking.TrackableTrigger;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Triggers that lead to a paywall, with their tracking values.
 */
public enum PaywallTrigger {

    /**
     * Constant names differ from the tracked codes; ONBOARDING is recorded as "pop".
     */
    ONBOARDING(new TrackableTrigger("pop")),
    IN_APP_PURCHASE(new TrackableTrigger("iap")),
    WINBACK(new TrackableTrigger("win")),
    REMINDER(new TrackableTrigger("rmd")),
    LTO(new TrackableTrigger("iap_lto"));

    /**
     * Entries keep declaration order; append new triggers to leave existing ordinals unchanged.
     */
    private static final EnumEntries<PaywallTrigger> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final TrackableTrigger trackable;

    PaywallTrigger(TrackableTrigger trackable) {
        this.trackable = trackable;
    }

    public static EnumEntries<PaywallTrigger> getEntries() {
        return $ENTRIES;
    }

    @org.jetbrains.annotations.NotNull
    public final TrackableTrigger getTrackable() {
        return trackable;
    }
}
