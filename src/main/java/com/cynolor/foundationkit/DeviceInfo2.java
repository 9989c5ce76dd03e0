/*
 * Reads model, manufacturer and OS details from android.os.Build once in the constructor and keeps
 * them in final fields. Only the combined device description is exposed.
 */
package com.cynolor.foundationkit;

import android.os.Build;

import com.cynolor.foundationkit.extensions.StringExtensions;

/**
 * Provides access to the device info.
 */
public final class DeviceInfo2 {

    private final String deviceDescription;

    private final String osVersion;

    private final String model;
    private final String manufacturer;

    public DeviceInfo2() {
        String buildModel = Build.MODEL;
        // A null Build field falls back to a placeholder, so the description built below never
        // contains the text null.
        model = buildModel == null ? "UNKNOWN_MODEL" : buildModel; //$NON-NLS-1$
        String buildManufacturer = Build.MANUFACTURER;
        manufacturer = buildManufacturer == null ? "UNKNOWN_MANUFACTURER" : buildManufacturer; //$NON-NLS-1$
        deviceDescription = StringExtensions.stripUnsafeChars(manufacturer + " " + model);
        osVersion = "Android " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT; //$NON-NLS-1$
    }

    public final String getDeviceDescription() {
        return deviceDescription;
    }

}
