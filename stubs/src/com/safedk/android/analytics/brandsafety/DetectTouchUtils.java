// Stand-in for SafeDK's DetectTouchUtils (SafeDK is not served): without SafeDK touches on ad
// views are not recorded.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {

    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
