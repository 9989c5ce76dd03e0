// Stand-in for Huawei HMS ads-identifier: there is no HMS Core here, so no advertising id.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {}

    /**
     * Always throws, so no Info is ever made here.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core is not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() { return id; }

        public boolean isLimitAdTrackingEnabled() { return limitAdTrackingEnabled; }
    }
}
