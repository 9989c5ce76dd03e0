// Stand-in for PubMatic OpenWrap's SDK settings (the SDK is not served).
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {

    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    public static POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
