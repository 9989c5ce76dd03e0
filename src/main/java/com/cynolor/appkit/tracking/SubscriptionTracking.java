/*
 * Maps thirteen subscription actions to TrackableAction values built from fixed strings.
 * getTrackable returns the object made for a constant, and getEntries lists every constant in
 * declaration order from SKIP to LTO_UNRESOLVED.
 */
package com.cynolor.appkit.tracking;

import com.cynolor.foundationkit.tracking.TrackableAction;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Subscription related actions with their tracking values.
 */
public enum SubscriptionTracking {

    SKIP(new TrackableAction("skip")),
    MONTHLY_TRIAL(new TrackableAction("trial")),
    MONTHLY(new TrackableAction("monthly")),
    YEARLY(new TrackableAction("yearly")),
    YEARLY_TRIAL(new TrackableAction("yearlytrial")),
    SYSTEM_BACK(new TrackableAction("systemback")),
    MANAGE_SUBSCRIPTION(new TrackableAction("magsubs")),
    RESTORE(new TrackableAction("restore")),
    /**
     * The four LTO plan constants prefix their plain counterparts' strings with "lto"; for
     * example, YEARLY_TRIAL gives "yearlytrial" and LTO_YEARLY_TRIAL gives "ltoyearlytrial".
     */
    LTO_YEARLY(new TrackableAction("ltoyearly")),
    LTO_YEARLY_TRIAL(new TrackableAction("ltoyearlytrial")),
    LTO_MONTHLY(new TrackableAction("ltomonthly")),
    LTO_MONTHLY_TRIAL(new TrackableAction("ltomonthlytrial")),
    /**
     * Unlike the other strings, this one uses underscores.
     */
    LTO_UNRESOLVED(new TrackableAction("lto_subscription_cycle_unresolved"));

    private static final EnumEntries<SubscriptionTracking> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final TrackableAction trackable;

    SubscriptionTracking(TrackableAction trackable) {
        this.trackable = trackable;
    }

    public static EnumEntries<SubscriptionTracking> getEntries() {
        return $ENTRIES;
    }

    @org.jetbrains.annotations.NotNull
    public final TrackableAction getTrackable() {
        return trackable;
    }
}
