// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

import android.content.Context;

public final class Util {
    private Util() {}

    /** No activity state is ever stored here. */
    public static <T> T readObject(Context context, String filename, String objectName, Class<T> type) {
        return null;
    }
}
