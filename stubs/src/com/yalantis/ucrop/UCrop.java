// Replacement for uCrop (com.yalantis:ucrop, not served): reads the cropped picture's location from
// a crop result.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public final class UCrop {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private UCrop() {
    }

    /** The cropped picture of a crop result, or null when the result names none. */
    public static Uri getOutput(Intent intent) {
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        return output != null ? output : intent.getData();
    }
}
