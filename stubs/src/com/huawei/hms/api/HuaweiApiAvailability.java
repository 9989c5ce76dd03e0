// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (HMS base). This device has no HMS,
// so every check answers SERVICE_MISSING.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** ConnectionResult.SERVICE_MISSING. */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return 1;
    }
}
