/*
 * Tracking event with the fixed name tap that records a screen, a button and optional extra
 * trackables. getTrackingEvents returns one or two pairs with null parameter maps. The first key
 * is built from the event name, then the screen name, then the button name. A second key extends
 * the first with the extras' names and is added only when extras exist. Equality and the hash
 * combine the three fields and ignore the constant name.
 */
package com.cynolor.appkit.trackingevents.screen;

import com.cynolor.foundationkit.extensions.StringExtensionsKt;
import com.cynolor.foundationkit.tracking.NameTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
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

public final class TapEvent implements TrackingEvent, TrackingEventSource {
    private final NameTrackable button;
    private final String eventName = "tap";
    private final List<Trackable> others;
    private final TextTrackable screen;

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.eventName;
    }

    @Override // com.cynolor.foundationkit.tracking.TrackingEventSource
    public List<Pair<String, Map<String, String>>> getTrackingEvents() {
        ArrayList arrayList = new ArrayList();
        // Order matters for the key: the screen name is appended to tap first and the button name
        // second, each with a space separator.
        String appendPart = StringExtensionsKt.withAppended(StringExtensionsKt.withAppended(getEventName(), this.screen.getTrackableName(), " "), this.button.getTrackableName(), " ");
        arrayList.add(new Pair(appendPart, null));
        // Extras add a second, more specific key on top of the base key instead of replacing it,
        // so a consumer receives both.
        if (!this.others.isEmpty()) {
            Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.others, 10));
            for (Trackable trackable : this.others) {
                names.add(trackable.getTrackableName());
            }
            // Example: screen home, button share and one extra x give keys built from tap, home,
            // share and then tap, home, share, x.
            arrayList.add(new Pair(StringExtensionsKt.withAppended(appendPart, names, " "), null));
        }
        return arrayList;
    }

    public TapEvent(TextTrackable textTrackable, NameTrackable nameTrackable, List<? extends Trackable> list) {
        Intrinsics.checkNotNullParameter(textTrackable, "screen");
        Intrinsics.checkNotNullParameter(nameTrackable, "button");
        Intrinsics.checkNotNullParameter(list, "others");
        this.screen = textTrackable;
        this.button = nameTrackable;
        this.others = (List<Trackable>) list;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TapEvent) {
                TapEvent tapEvent = (TapEvent) obj;
                return Intrinsics.areEqual(this.screen, tapEvent.screen) && Intrinsics.areEqual(this.button, tapEvent.button) && Intrinsics.areEqual(this.others, tapEvent.others);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        TextTrackable textTrackable = this.screen;
        int i2 = 0;
        // Uses the usual multiply-by-31 combination over screen, button and others, in that order.
        // A null field would add 0, although the constructor rejects nulls.
        int hashCode = (textTrackable != null ? textTrackable.hashCode() : 0) * 31;
        NameTrackable nameTrackable = this.button;
        int hashCode2 = (hashCode + (nameTrackable != null ? nameTrackable.hashCode() : 0)) * 31;
        List<Trackable> list = this.others;
        if (list != null) {
            i2 = list.hashCode();
        }
        return hashCode2 + i2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        sb.append(" 'screen:");
        sb.append(this.screen.getTrackableName());
        sb.append("'");
        sb.append(" 'button:");
        sb.append(this.button.getTrackableName());
        sb.append("'");
        // Each extra gets its own segment, for example 'event:tap' 'screen:home' 'button:share'
        // 'others:x'.
        for (Trackable trackable : this.others) {
            sb.append(" 'others:");
            sb.append(trackable.getTrackableName());
            sb.append((char) 39);
        }
        return sb.toString();
    }

    /**
     * Bit 4 marks the third parameter, others, as omitted and supplies an empty list. screen and
     * button have no default, so their bits are not consulted.
     */
    public TapEvent(TextTrackable textTrackable, NameTrackable nameTrackable, List list, int mask, DefaultConstructorMarker marker) {
        this(textTrackable, nameTrackable, (mask & 4) != 0 ? CollectionsKt.emptyList() : list);
    }
}
