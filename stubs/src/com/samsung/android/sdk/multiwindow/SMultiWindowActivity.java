// Stand-in for the Samsung multi-window SDK (not served): an activity's multi-window state. Without
// the SDK an activity never runs in a Samsung multi-window session.
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;

public class SMultiWindowActivity {

    public SMultiWindowActivity(Activity activity) {
    }

    public boolean isMultiWindow() {
        return false;
    }
}
