/*
 * Stores the given hashed device id under the "deviceIdHash" key in the private "FBAdPrefs" shared
 * preferences; apply() writes it in the background without returning a result.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Class to update test device
 */
public class FacebookTestModeHelper {

    public static void updateHashId(Context ctx, String hashedDeviceId) {
        ctx.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE)
                .edit()
                .putString("deviceIdHash", hashedDeviceId)
                .apply();
    }
}
