/*
 * Value object for a meaning's header row. It carries a context string, a word class, and two
 * display switches that say whether to show the word class and a divider. It also has the enabled
 * and offline colour scheme observables that every row type carries. equals, hashCode and toString
 * cover all seven constructor fields, so the two booleans take part in equality.
 */
package com.privelio.itranslate.app.voicemode.model;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class MeaningHeaderItem implements ItemModel {

    private final int itemId;
    private final LiveData<Boolean> isEnabled;
    private final LiveData<Boolean> useOfflineColorScheme;
    private final String meaningContext;
    private final String wordClass;
    /**
     * Passed in by the caller rather than derived from wordClass, so it can be false even when a
     * word class exists.
     */
    private final boolean showWordClass;
    private final boolean showDivider;

    public MeaningHeaderItem(int itemId, LiveData<Boolean> isEnabled, LiveData<Boolean> useOfflineColorScheme, String meaningContext, String wordClass, boolean showWordClass, boolean showDivider) {
        this.itemId = itemId;
        this.isEnabled = isEnabled;
        this.useOfflineColorScheme = useOfflineColorScheme;
        this.meaningContext = meaningContext;
        this.wordClass = wordClass;
        this.showWordClass = showWordClass;
        this.showDivider = showDivider;
    }

    public final String getMeaningContext() {
        return this.meaningContext;
    }

    public final boolean getShowDivider() {
        return this.showDivider;
    }

    public final boolean getShowWordClass() {
        return this.showWordClass;
    }

    public LiveData<Boolean> getUseOfflineColorScheme() {
        return this.useOfflineColorScheme;
    }

    public final String getWordClass() {
        return this.wordClass;
    }

    public LiveData<Boolean> getIsEnabled() {
        return this.isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeaningHeaderItem) {
                MeaningHeaderItem other = (MeaningHeaderItem) obj;
                // Strings and observables use a null-safe equals, while the two booleans use plain
                // ==. A change to either switch makes the items unequal.
                if (this.getItemId() == other.getItemId() && Intrinsics.areEqual(this.getIsEnabled(), other.getIsEnabled()) && Intrinsics.areEqual(this.getUseOfflineColorScheme(), other.getUseOfflineColorScheme()) && Intrinsics.areEqual(this.meaningContext, other.meaningContext) && Intrinsics.areEqual(this.wordClass, other.wordClass) && this.showWordClass == other.showWordClass && this.showDivider == other.showDivider) {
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
        int hash = this.getItemId() * 31;
        LiveData<Boolean> liveData = this.getIsEnabled();
        int partial = (hash + (liveData != null ? liveData.hashCode() : 0)) * 31;
        liveData = this.getUseOfflineColorScheme();
        hash = (partial + (liveData != null ? liveData.hashCode() : 0)) * 31;
        String value = this.meaningContext;
        partial = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.wordClass;
        hash = (partial + (value != null ? value.hashCode() : 0)) * 31;
        // Booleans fold in as 1 or 0. For example, itemId 1 with null references, showWordClass
        // true and showDivider false gives (31⁵ + 1)·31 = 887503712 at this step, and adding 0 for
        // showDivider leaves that as the result.
        int flag = this.showWordClass ? 1 : 0;
        partial = (hash + flag) * 31;
        flag = this.showDivider ? 1 : 0;

        return partial + flag;
    }

    public String toString() {
        return "MeaningHeaderItem(itemId=" + this.getItemId() + ", isEnabled=" + this.getIsEnabled() + ", useOfflineColorScheme=" + this.getUseOfflineColorScheme() + ", meaningContext=" + this.meaningContext + ", wordClass=" + this.wordClass + ", showWordClass=" + this.showWordClass + ", showDivider=" + this.showDivider + ")";
    }
}
