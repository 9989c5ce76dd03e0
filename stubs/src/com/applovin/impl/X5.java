// Stand-in for the AppLovin MAX SDK (not served): the API 29 helper that sets the allowed capture policy.
package com.applovin.impl;

import android.media.AudioAttributes;

public final class X5 {
    private X5() {
    }

    public static void a(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
