// Stand-in for the Samsung multi-window SDK (not served): the entry point. A device without the
// SDK cannot initialise it, so initialize always throws.
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

public class SMultiWindow {

    public void initialize(Context context) {
        throw new IllegalStateException("Samsung multi-window is not supported on this device");
    }
}
