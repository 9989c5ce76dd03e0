/*
 * Value object for one meaning's body row. It holds the text, an optional gender, and observable
 * flags for enabled, offline colour scheme and highlight state. The class works like a Kotlin data
 * class: equals, hashCode and toString each cover the six constructor fields in the same order, so
 * two rows built from equal inputs compare equal. Whether a gender exists is worked out once, at
 * construction.
 */
package com.privelio.itranslate.app.voicemode.model;

import androidx.lifecycle.LiveData;

import app.livedata.NonNullLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class MeaningBodyItem implements ItemModel {

    private final int itemId;
    private final LiveData<Boolean> isEnabled;
    private final LiveData<Boolean> useOfflineColorScheme;
    private final String text;
    private final String gender;
    private final boolean hasGender;
    /**
     * Not final, but nothing shown assigns it after construction, so the highlight observable can
     * change its value while the reference stays the same.
     */
    private NonNullLiveData<Boolean> isHighlighted;

    public MeaningBodyItem(int itemId, LiveData<Boolean> isEnabled, LiveData<Boolean> useOfflineColorScheme, String text, String gender, NonNullLiveData<Boolean> isHighlighted) {
        this.itemId = itemId;
        this.isEnabled = isEnabled;
        this.useOfflineColorScheme = useOfflineColorScheme;
        this.text = text;
        this.gender = gender;
        this.isHighlighted = isHighlighted;
        // A null gender gives false and any non-null string, even an empty one, gives true. The
        // flag is left out of equals and hashCode because it always follows from gender.
        this.hasGender = gender != null;
    }

    public final String getGender() {
        return this.gender;
    }

    public final boolean hasGender() {
        return this.hasGender;
    }

    public final String getText() {
        return this.text;
    }

    public LiveData<Boolean> getUseOfflineColorScheme() {
        return this.useOfflineColorScheme;
    }

    public LiveData<Boolean> getIsEnabled() {
        return this.isEnabled;
    }

    public final NonNullLiveData<Boolean> getIsHighlighted() {
        return this.isHighlighted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeaningBodyItem) {
                MeaningBodyItem other = (MeaningBodyItem) obj;
                // Every reference field goes through a null-safe equals, so two null genders or
                // null observables count as equal.
                if (this.getItemId() == other.getItemId() && Intrinsics.areEqual(this.getIsEnabled(), other.getIsEnabled()) && Intrinsics.areEqual(this.getUseOfflineColorScheme(), other.getUseOfflineColorScheme()) && Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.gender, other.gender) && Intrinsics.areEqual(this.isHighlighted, other.isHighlighted)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getItemId() {
        return this.itemId;
    }

    public int hashCode() {
        // The usual 31-multiplier fold, with null fields adding 0. For example, itemId 2 with
        // every other field null gives 2·31⁵ = 57258302. Larger sums wrap around silently under
        // int arithmetic.
        int hash = this.getItemId() * 31;
        LiveData<Boolean> liveData = this.getIsEnabled();
        int partial = (hash + (liveData != null ? liveData.hashCode() : 0)) * 31;
        liveData = this.getUseOfflineColorScheme();
        hash = (partial + (liveData != null ? liveData.hashCode() : 0)) * 31;
        String value = this.text;
        partial = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.gender;
        hash = (partial + (value != null ? value.hashCode() : 0)) * 31;
        NonNullLiveData<Boolean> highlighted = this.isHighlighted;
        return hash + (highlighted != null ? highlighted.hashCode() : 0);
    }

    public String toString() {
        return "MeaningBodyItem(itemId=" + this.getItemId() + ", isEnabled=" + this.getIsEnabled() + ", useOfflineColorScheme=" + this.getUseOfflineColorScheme() + ", text=" + this.text + ", gender=" + this.gender + ", isHighlighted=" + this.isHighlighted + ")";
    }
}
