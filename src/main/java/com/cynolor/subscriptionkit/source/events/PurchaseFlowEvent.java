/*
 * Describes one purchase-flow step for tracking and expands it into a list of increasingly
 * specific event names. getTrackingEvents starts from the fixed name "buy" and adds names built
 * with withAppended and a single-space separator from the type, trigger, screen, product and other
 * trackables. It skips an entry when the part that gates it has an empty name, and every pair
 * carries a null map. equals and hashCode use all six fields. toString prints event, screen,
 * product, type and trigger as quoted key:value tokens, then one 'others:' token per extra
 * trackable.
 */
package com.cynolor.subscriptionkit.source.events;

import timber.itranslate.TrackingEvent;

import com.cynolor.foundationkit.extensions.StringExtensionsKt;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.PurchaseViewConfig;
import com.cynolor.foundationkit.tracking.TagTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.foundationkit.tracking.Trackable;
import com.cynolor.foundationkit.tracking.TrackingEventSource;
import com.cynolor.subscriptionkit.source.PurchaseTrackable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchaseFlowEvent implements TrackingEvent,
        TrackingEventSource {

    public static final Companion Companion = new Companion(null);

    private final TextTrackable screen;
    private final PurchaseTrackable product;
    private final TagTrackable type;

    /**
     * trigger and origin may be null. origin is used only by its getter, equals and hashCode,
     * never in tracking names or toString.
     */
    private final IdTrackable trigger;
    private final PurchaseViewConfig origin;
    private final List<Trackable> others;

    public final PurchaseTrackable getProduct() {
        return this.product;
    }

    public final IdTrackable getTrigger() {
        return this.trigger;
    }

    public final TagTrackable getType() {
        return this.type;
    }

    public final PurchaseViewConfig getOrigin() {
        return this.origin;
    }

    public final TextTrackable getScreen() {
        return this.screen;
    }

    private final String eventName;

    public PurchaseFlowEvent(@NotNull TextTrackable screen,
                             @NotNull PurchaseTrackable product,
                             @NotNull TagTrackable type,
                             @Nullable IdTrackable trigger,
                             @Nullable PurchaseViewConfig origin,
                             @NotNull List<? extends Trackable> others) {
        this.screen = screen;
        this.product = product;
        this.type = type;
        this.trigger = trigger;
        this.origin = origin;
        // Kept as the caller's list, not a copy. Later changes to that list alter the tracking
        // output, equals and hashCode.
        this.others = (List<Trackable>) others;
        eventName = "buy";
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    @NotNull
    public List<Pair<String, Map<String, String>>> getTrackingEvents() {
        // Entries are added in a fixed order. For example, type annual, no trigger, screen
        // paywall, product pro and two others gives five entries: buy; buy+annual; buy+paywall;
        // buy+paywall+pro; and that last name with both others' names appended.
        List<Pair<String, Map<String, String>>> list = new ArrayList();
        // The bare event name is always first, so the list is never empty.
        list.add(new Pair<>(this.getEventName(), null));
        boolean hasName = this.type.getTrackableName().length() > 0;
        if (hasName) {
            String name = this.getEventName();
            String part = this.type.getTrackableName();
            String separator = " ";
            list.add(new Pair<>(StringExtensionsKt.withAppended(name, part, separator), null));
        }

        // Gated on trigger being non-null and its name being non-null and non-empty. The type name
        // is appended here without the emptiness check made above.
        if (this.trigger != null) {
            String triggerName = this.trigger.getTrackableName();
            hasName = triggerName != null && triggerName.length() > 0;
            if (hasName) {
                String name = this.getEventName();
                String part = this.type.getTrackableName();
                String separator = " ";
                String withType = StringExtensionsKt.withAppended(name, part, separator);
                part = this.trigger.getTrackableName();
                separator = " ";
                list.add(new Pair<>(StringExtensionsKt.withAppended(withType, part, separator), null));
            }
        }

        hasName = this.screen.getTrackableName().length() > 0;
        String event;
        if (hasName) {
            event = this.getEventName();
            String part = this.screen.getTrackableName();
            String separator = " ";
            list.add(new Pair<>(StringExtensionsKt.withAppended(event, part, separator), null));
        }

        // Gated only on the product name. The screen name is still used as the middle part even
        // when it is empty.
        boolean hasProduct = this.product.getTrackableName().length() > 0;
        if (hasProduct) {
            event = this.getEventName();
            String part = this.screen.getTrackableName();
            String separator = " ";
            String withScreen = StringExtensionsKt.withAppended(event, part, separator);
            part = this.product.getTrackableName();
            separator = " ";
            list.add(new Pair<>(StringExtensionsKt.withAppended(withScreen, part, separator), null));
        }

        // Added whenever others is non-empty, with the same screen-and-product prefix as above,
        // even if those names are empty. The list of names is presized to the size of others, or
        // 10 if the size is not known, and appended as a whole.
        if (!this.others.isEmpty()) {
            String name = this.getEventName();
            String part = this.screen.getTrackableName();
            String separator = " ";
            String withScreen = StringExtensionsKt.withAppended(name, part, separator);
            part = this.product.getTrackableName();
            separator = " ";
            String prefix = StringExtensionsKt.withAppended(withScreen, part, separator);
            Iterable trackables = this.others;
            Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(trackables, 10));

            for (Object item : trackables) {
                Trackable trackable = (Trackable) item;
                String trackableName = trackable.getTrackableName();
                names.add(trackableName);
            }

            event = StringExtensionsKt.withAppended(prefix, names, " ");
            list.add(new Pair<>(event, null));
        }

        return list;
    }

    /**
     * A reference match returns true at once. Otherwise all six fields must match under
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PurchaseFlowEvent) {
                PurchaseFlowEvent event = (PurchaseFlowEvent) other;
                if (Intrinsics.areEqual(this.screen, event.screen) && Intrinsics.areEqual(this.product, event.product) && Intrinsics.areEqual(this.type, event.type) && Intrinsics.areEqual(this.trigger, event.trigger) && Intrinsics.areEqual(this.origin, event.origin) && Intrinsics.areEqual(this.others, event.others)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the same six fields as equals, using multiplier 31 and 0 for null, so equal events get
     * equal hashes. int overflow simply wraps.
     */
    public int hashCode() {
        TextTrackable screen = this.screen;
        int hash = (screen != null ? screen.hashCode() : 0) * 31;
        PurchaseTrackable product = this.product;
        int result = (hash + (product != null ? product.hashCode() : 0)) * 31;
        TagTrackable type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        IdTrackable trigger = this.trigger;
        result = (result + (trigger != null ? trigger.hashCode() : 0)) * 31;
        PurchaseViewConfig origin = this.origin;
        result = (result + (origin != null ? origin.hashCode() : 0)) * 31;
        List<Trackable> others = this.others;
        return result + (others != null ? others.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        // An absent trigger prints as 'trigger:null'.
        String description = "'event:" + this.getEventName() + '\'' + " 'screen:" + this.screen.getTrackableName() + '\'' + " 'product:" + this.product.getTrackableName() + '\'' + " 'type:" + this.type.getTrackableName() + '\'' + " 'trigger:" + (this.trigger != null ? this.trigger.getTrackableName() : null) + '\'';

        // Each of the other trackables is appended in the loop update
        for (Iterator iterator = this.others.iterator(); iterator.hasNext(); description = description + " 'others:" + ((Trackable) iterator.next()).getTrackableName() + '\'') {

        }

        return description;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
