/*
 * Value object with final fields describing where a purchase flow started: the screen, its type,
 * the triggering element, an optional purchase view configuration and any extra trackables. It
 * behaves like a Kotlin data class, with equality, hashing and text built from all five fields, so
 * two sources with equal parts are interchangeable as map keys or set members.
 */
package com.cynolor.subscriptionkit.source;

import com.cynolor.foundationkit.tracking.PurchaseViewConfig;
import com.cynolor.foundationkit.tracking.TagTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.Trackable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PurchaseSource {
    private final List<Trackable> others;
    private final PurchaseViewConfig purchaseViewConfig;
    private final TextTrackable screen;
    private final TagTrackable screenType;
    private final IdTrackable trigger;

    /**
     * screen, screenType and others must be non-null, while trigger and purchaseViewConfig may be
     * null. The others list is stored as given, not copied, so later changes by the caller show
     * through getOthers and equals.
     */
    public PurchaseSource(TextTrackable screen, TagTrackable screenType, IdTrackable trigger, PurchaseViewConfig purchaseViewConfig, List<? extends Trackable> others) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(screenType, "screenType");
        Intrinsics.checkNotNullParameter(others, "others");
        this.screen = screen;
        this.screenType = screenType;
        this.trigger = trigger;
        this.purchaseViewConfig = purchaseViewConfig;
        this.others = (List<Trackable>) others;
    }

    // Bit 0x10 of defaultsMask selects an empty list for others.
    public PurchaseSource(TextTrackable screen, TagTrackable screenType, IdTrackable trigger, PurchaseViewConfig purchaseViewConfig, List others, int defaultsMask, DefaultConstructorMarker marker) {
        // No other mask bit is read, so every other argument passes through as given. For example,
        // mask 16 with others null yields an empty list, while mask 0 with others null fails the
        // non-null check in the main constructor.
        this(screen, screenType, trigger, purchaseViewConfig, (defaultsMask & 16) != 0 ? CollectionsKt.emptyList() : others);
    }

    public final List<Trackable> getOthers() {
        return this.others;
    }

    public final PurchaseViewConfig getPurchaseViewConfig() {
        return this.purchaseViewConfig;
    }

    public final TextTrackable getScreen() {
        return this.screen;
    }

    public final TagTrackable getScreenType() {
        return this.screenType;
    }

    public final IdTrackable getTrigger() {
        return this.trigger;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise the other object must be a PurchaseSource
        // whose five fields all match under null-safe equality.
        if (this != other) {
            if (other instanceof PurchaseSource) {
                PurchaseSource purchaseSource = (PurchaseSource) other;
                if (!Intrinsics.areEqual(this.screen, purchaseSource.screen) || !Intrinsics.areEqual(this.screenType, purchaseSource.screenType) || !Intrinsics.areEqual(this.trigger, purchaseSource.trigger) || !Intrinsics.areEqual(this.purchaseViewConfig, purchaseSource.purchaseViewConfig) || !Intrinsics.areEqual(this.others, purchaseSource.others)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        TextTrackable screen = this.screen;
        // Folds the field hashes with multiplier 31 and uses 0 for null, so equal sources hash
        // alike. Example: field hashes 1, 2, 3, 4, 5 give ((((1*31+2)*31+3)*31+4)*31)+5 = 986115,
        // and large values wrap silently in int arithmetic.
        int result = (screen != null ? screen.hashCode() : 0) * 31;
        TagTrackable screenType = this.screenType;
        result = (result + (screenType != null ? screenType.hashCode() : 0)) * 31;
        IdTrackable trigger = this.trigger;
        result = (result + (trigger != null ? trigger.hashCode() : 0)) * 31;
        PurchaseViewConfig purchaseViewConfig = this.purchaseViewConfig;
        result = (result + (purchaseViewConfig != null ? purchaseViewConfig.hashCode() : 0)) * 31;
        List<Trackable> others = this.others;
        return result + (others != null ? others.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PurchaseSource(screen=" + this.screen + ", screenType=" + this.screenType + ", trigger=" + this.trigger + ", purchaseViewConfig=" + this.purchaseViewConfig + ", others=" + this.others + ')';
    }
}
