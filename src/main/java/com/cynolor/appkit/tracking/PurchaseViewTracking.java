/*
 * Holds a single constant, PURCHASE_VIEW, whose TrackableView is made from the string "pv" once
 * during class initialization and returned unchanged by getTrackable.
 */
package com.cynolor.appkit.tracking;

import com.cynolor.foundationkit.tracking.TrackableView;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Purchase views with their tracking values.
 */
public enum PurchaseViewTracking {

    PURCHASE_VIEW(new TrackableView("pv"));

    /**
     * Initialized after the constant, so it lists exactly one entry.
     */
    private static final EnumEntries<PurchaseViewTracking> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final TrackableView trackable;

    PurchaseViewTracking(TrackableView trackable) {
        this.trackable = trackable;
    }

    public static EnumEntries<PurchaseViewTracking> getEntries() {
        return $ENTRIES;
    }

    @org.jetbrains.annotations.NotNull
    public final TrackableView getTrackable() {
        return trackable;
    }
}
