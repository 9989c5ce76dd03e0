package com.brivirel.android;

import androidx.annotation.NonNull;

/**
 * Can be called more than once for the same Config, once for each BrivirelSdk.setLdTrackId call.
 */
public interface OnConfigAvailableListener {
    void onConfigAvailable(@NonNull Config config);
}
