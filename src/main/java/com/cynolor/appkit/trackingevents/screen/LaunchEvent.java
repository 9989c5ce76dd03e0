/*
 * Tracking event with the fixed name launch that carries a list of extra trackables, which may be
 * empty. getTrackingEvents collapses it into exactly one pair with a null parameter map. The
 * pair's key is built by withAppended from the event name, the extras' names and a single-space
 * separator. Equality and hashing depend only on the list, since the name never changes. The
 * no-argument constructor passes through the mask-taking constructor, which substitutes an empty
 * list.
 */
package com.cynolor.appkit.trackingevents.screen;

import com.cynolor.foundationkit.extensions.StringExtensionsKt;
import com.cynolor.foundationkit.tracking.Trackable;
import com.cynolor.foundationkit.tracking.TrackingEventSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import timber.itranslate.TrackingEvent;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchEvent implements TrackingEvent, TrackingEventSource {
    private final String eventName = "launch";
    private final List<Trackable> others;

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.eventName;
    }

    @Override // com.cynolor.foundationkit.tracking.TrackingEventSource
    public List<Pair<String, Map<String, String>>> getTrackingEvents() {
        // others is a List, so collectionSizeOrDefault sizes the buffer from its size and 10 is
        // never used here.
        Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.others, 10));
        for (Trackable trackable : this.others) {
            names.add(trackable.getTrackableName());
        }
        // The event name comes first and the extras' names follow in list order, separated by
        // spaces.
        String appendAll = StringExtensionsKt.withAppended(getEventName(), names, " ");
        return CollectionsKt.listOf(new Pair<String, Map<String, String>>(appendAll, null));
    }

    public LaunchEvent(List<? extends Trackable> list) {
        Intrinsics.checkNotNullParameter(list, "others");
        this.others = (List<Trackable>) list;
    }

    public LaunchEvent() {
        // Bit 1 of the mask marks the list as omitted, so the null passed here is replaced by an
        // empty list before the checked constructor runs.
        this(null, 1, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LaunchEvent) && Intrinsics.areEqual(this.others, ((LaunchEvent) obj).others);
        }
        return true;
    }

    public int hashCode() {
        List<Trackable> list = this.others;
        // The constructor rejects a null list, so for any constructed instance this always returns
        // the list's hash.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    /**
     * Example: extras named a and b print as 'event:launch' 'others:a' 'others:b'. (char) 39 is
     * the closing apostrophe.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        for (Trackable trackable : this.others) {
            sb.append(" 'others:");
            sb.append(trackable.getTrackableName());
            sb.append((char) 39);
        }
        return sb.toString();
    }

    public /* synthetic */ LaunchEvent(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }
}
