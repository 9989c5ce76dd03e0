/*
 * Lookup array indexed by FeatureTrackable ordinal and sized to its constant count. LENS maps to
 * 1, VOICE_MODE to 2, and every other constant stays 0.
 */
package com.privelio.itranslate.app.onboarding;

import com.cynolor.appkit.trackingevents.FeatureTrackable;

public final class TrackableSwitchMap {
    public static final int[] $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger = new int[FeatureTrackable.values().length];

    static {
        $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger[FeatureTrackable.LENS.ordinal()] = 1;
        $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger[FeatureTrackable.VOICE_MODE.ordinal()] = 2;
    }
}
