/*
 * Tracking event with the fixed name view for a required screen. It also carries an optional
 * screen type, screen category, trigger, PurchaseViewConfig and a list of extra trackables.
 * getTrackingEvents expands one view into several keys with null parameter maps, in fixed order:
 * category, type, screen, type plus trigger, and screen plus extras. Only the screen key is
 * unconditional. The button field takes part in equals and hashCode but never appears in the keys
 * or in toString.
 */
package com.cynolor.appkit.trackingevents.screen;

import com.cynolor.appkit.trackingevents.PromptSource;
import com.cynolor.foundationkit.extensions.StringExtensionsKt;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.KeyTrackable;
import com.cynolor.foundationkit.tracking.PurchaseViewConfig;
import com.cynolor.foundationkit.tracking.TagTrackable;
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

public final class ViewEvent implements TrackingEvent, TrackingEventSource {
    private final PurchaseViewConfig button;
    private final String eventName = "view";
    private final KeyTrackable screenCategory;
    private final List<Trackable> others;
    private final TextTrackable screen;
    private final TagTrackable screenType;
    private final IdTrackable trigger;

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.eventName;
    }

    @Override // com.cynolor.foundationkit.tracking.TrackingEventSource
    public List<Pair<String, Map<String, String>>> getTrackingEvents() {
        // Example: category c, type t that is not the onboarding one, trigger x and no extras
        // yield four pairs, built in order from c, from t, from the screen, and from t followed by
        // x.
        ArrayList arrayList = new ArrayList();
        KeyTrackable keyTrackable = this.screenCategory;
        // The category key is emitted only when the category exists and its name is non-empty. An
        // empty name is skipped instead of producing a key with nothing after view.
        if (keyTrackable != null) {
            CharSequence trackableName = keyTrackable.getTrackableName();
            if (trackableName != null && trackableName.length() > 0) {
                arrayList.add(new Pair<>(StringExtensionsKt.withAppended(getEventName(), this.screenCategory.getTrackableName(), " "), null));
            }
        }
        TagTrackable tagTrackable = this.screenType;
        // Same rule as the category: the type key needs a present type with a non-empty name.
        if (tagTrackable != null) {
            CharSequence trackableName2 = tagTrackable.getTrackableName();
            if (trackableName2 != null && trackableName2.length() > 0) {
                arrayList.add(new Pair<>(StringExtensionsKt.withAppended(getEventName(), this.screenType.getTrackableName(), " "), null));
            }
        }
        // screen is required by the constructor, so every call yields at least this one key.
        arrayList.add(new Pair<>(StringExtensionsKt.withAppended(getEventName(), this.screen.getTrackableName(), " "), null));
        IdTrackable idTrackable = this.trigger;
        if (idTrackable != null) {
            CharSequence trackableName3 = idTrackable.getTrackableName();
            // The trigger key needs a non-empty trigger name and a screen type other than
            // PromptSource.ONBOARDING's trackable, because the key is the type name followed by
            // the trigger name.
            if (trackableName3 != null && trackableName3.length() > 0 && this.screenType != null && !Intrinsics.areEqual(this.screenType, PromptSource.ONBOARDING.getTrackable())) {
                TagTrackable tagTrackable2 = this.screenType;
                CharSequence trackableName4 = tagTrackable2.getTrackableName();
                // The type name is checked again because the earlier type check only decided
                // whether to emit the type key on its own.
                if (trackableName4 != null && trackableName4.length() > 0) {
                    arrayList.add(new Pair<>(StringExtensionsKt.withAppended(StringExtensionsKt.withAppended(getEventName(), this.screenType.getTrackableName(), " "), this.trigger.getTrackableName(), " "), null));
                }
            }
        }
        // The extras key uses the screen key as its base, not the type or the category. It is
        // added only when the list is non-empty.
        if (!this.others.isEmpty()) {
            String screenPart = StringExtensionsKt.withAppended(getEventName(), this.screen.getTrackableName(), " ");
            Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.others, 10));
            for (Trackable trackable : this.others) {
                names.add(trackable.getTrackableName());
            }
            arrayList.add(new Pair<>(StringExtensionsKt.withAppended(screenPart, names, " "), null));
        }
        return arrayList;
    }

    public final PurchaseViewConfig getButton() {
        return this.button;
    }

    public final TextTrackable getScreen() {
        return this.screen;
    }

    public final KeyTrackable getScreenCategory() {
        return this.screenCategory;
    }

    public final IdTrackable getTrigger() {
        return this.trigger;
    }

    public ViewEvent(TextTrackable textTrackable, TagTrackable tagTrackable, KeyTrackable keyTrackable, IdTrackable idTrackable, PurchaseViewConfig purchaseViewConfig, List<? extends Trackable> list) {
        Intrinsics.checkNotNullParameter(textTrackable, "screen");
        // Only screen and others are null-checked. The other four fields may be null and are
        // handled as absent everywhere below.
        Intrinsics.checkNotNullParameter(list, "others");
        this.screen = textTrackable;
        this.screenType = tagTrackable;
        this.screenCategory = keyTrackable;
        this.trigger = idTrackable;
        this.button = purchaseViewConfig;
        this.others = (List<Trackable>) list;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ViewEvent) {
                ViewEvent viewEvent = (ViewEvent) obj;
                return Intrinsics.areEqual(this.screen, viewEvent.screen) && Intrinsics.areEqual(this.screenType, viewEvent.screenType) && Intrinsics.areEqual(this.screenCategory, viewEvent.screenCategory) && Intrinsics.areEqual(this.trigger, viewEvent.trigger) && Intrinsics.areEqual(this.button, viewEvent.button) && Intrinsics.areEqual(this.others, viewEvent.others);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        TextTrackable textTrackable = this.screen;
        int i2 = 0;
        // Combines all six fields with the multiply-by-31 scheme, in the same order that equals
        // compares them. A null optional field adds 0.
        int hashCode = (textTrackable != null ? textTrackable.hashCode() : 0) * 31;
        TagTrackable tagTrackable = this.screenType;
        int hashCode2 = (hashCode + (tagTrackable != null ? tagTrackable.hashCode() : 0)) * 31;
        KeyTrackable keyTrackable = this.screenCategory;
        int hashCode3 = (hashCode2 + (keyTrackable != null ? keyTrackable.hashCode() : 0)) * 31;
        IdTrackable idTrackable = this.trigger;
        int hashCode4 = (hashCode3 + (idTrackable != null ? idTrackable.hashCode() : 0)) * 31;
        PurchaseViewConfig purchaseViewConfig = this.button;
        int hashCode5 = (hashCode4 + (purchaseViewConfig != null ? purchaseViewConfig.hashCode() : 0)) * 31;
        List<Trackable> list = this.others;
        if (list != null) {
            i2 = list.hashCode();
        }
        return hashCode5 + i2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        sb.append(" 'screen:");
        sb.append(this.screen.getTrackableName());
        sb.append("'");
        sb.append(" 'screenType:");
        TagTrackable tagTrackable = this.screenType;
        // An absent optional field prints as null inside the quotes, for example
        // 'screenType:null'.
        sb.append(tagTrackable != null ? tagTrackable.getTrackableName() : null);
        sb.append("'");
        sb.append(" 'screenCategory:");
        KeyTrackable keyTrackable = this.screenCategory;
        sb.append(keyTrackable != null ? keyTrackable.getTrackableName() : null);
        sb.append("'");
        sb.append(" 'trigger:");
        IdTrackable idTrackable = this.trigger;
        sb.append(idTrackable != null ? idTrackable.getTrackableName() : null);
        sb.append("'");
        for (Trackable trackable : this.others) {
            sb.append(" 'others:");
            sb.append(trackable.getTrackableName());
            sb.append((char) 39);
        }
        return sb.toString();
    }

    public /* synthetic */ ViewEvent(TextTrackable textTrackable, TagTrackable tagTrackable, KeyTrackable keyTrackable, IdTrackable idTrackable, PurchaseViewConfig purchaseViewConfig, List list, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2, 4, 8, 16 and 32 map to the second through sixth parameters, and each set
        // bit nulls that argument or empties the list. screen has no default.
        this(textTrackable, (mask & 2) != 0 ? null : tagTrackable, (mask & 4) != 0 ? null : keyTrackable, (mask & 8) != 0 ? null : idTrackable, (mask & 16) != 0 ? null : purchaseViewConfig, (mask & 32) != 0 ? CollectionsKt.emptyList() : list);
    }
}
