package com.privelio.itranslate.app.onboarding;

import com.cynolor.appkit.trackingevents.SubscriptionTrigger;

public final class TrackableSwitchMap {
    /**
     * Sized to the enum's count, so every ordinal has a slot. Triggers other than LENS and
     * VOICE_MODE stay 0.
     */
    public static final int[] $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger = new int[SubscriptionTrigger.values().length];

    static {
        $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger[SubscriptionTrigger.LENS.ordinal()] = 1;
        $SwitchMap$com$itranslate$appkit$trackingevents$SubscriptionTrigger[SubscriptionTrigger.VOICE_MODE.ordinal()] = 2;
    }
}
