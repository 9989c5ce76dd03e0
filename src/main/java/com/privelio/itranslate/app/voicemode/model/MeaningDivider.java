/*
 * Value object for a divider row between meanings, holding only its id and the enabled and offline
 * colour scheme observables. equals, hashCode and toString use these three fields in declaration
 * order.
 */
package com.privelio.itranslate.app.voicemode.model;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class MeaningDivider implements ItemModel {

    private final int itemId;
    private final LiveData<Boolean> isEnabled;
    private final LiveData<Boolean> useOfflineColorScheme;

    public MeaningDivider(int itemId, LiveData<Boolean> isEnabled, LiveData<Boolean> useOfflineColorScheme) {
        this.itemId = itemId;
        this.isEnabled = isEnabled;
        this.useOfflineColorScheme = useOfflineColorScheme;
    }

    public LiveData<Boolean> getUseOfflineColorScheme() {
        return this.useOfflineColorScheme;
    }

    public LiveData<Boolean> getIsEnabled() {
        return this.isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeaningDivider) {
                MeaningDivider other = (MeaningDivider) obj;
                // The two observables are compared with a null-safe equals, so two dividers with
                // the same id but different observables are not equal.
                if (this.getItemId() == other.getItemId() && Intrinsics.areEqual(this.getIsEnabled(), other.getIsEnabled()) && Intrinsics.areEqual(this.getUseOfflineColorScheme(), other.getUseOfflineColorScheme())) {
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
        // For example, itemId 3 with both observables null gives (3·31 + 0)·31 + 0 = 2883, and a
        // non-null observable adds its own hash at the matching step.
        int hash = this.getItemId() * 31;
        LiveData<Boolean> liveData = this.getIsEnabled();
        int partial = (hash + (liveData != null ? liveData.hashCode() : 0)) * 31;
        liveData = this.getUseOfflineColorScheme();
        return partial + (liveData != null ? liveData.hashCode() : 0);
    }

    public String toString() {
        return "MeaningDivider(itemId=" + this.getItemId() + ", isEnabled=" + this.getIsEnabled() + ", useOfflineColorScheme=" + this.getUseOfflineColorScheme() + ")";
    }
}
