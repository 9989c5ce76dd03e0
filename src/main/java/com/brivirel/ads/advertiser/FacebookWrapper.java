/*
 * Dispatches string commands. enableTestAds registers this device's hash as an ad test device,
 * using the Context in the second argument. updateConsent is accepted and ignored, and so are
 * unknown commands.
 */
package com.brivirel.ads.advertiser;

import android.content.Context;

import com.brivirel.ads.OptimizerNetworkWrapper;
import com.facebook.ads.AdSettings;

public class FacebookWrapper implements OptimizerNetworkWrapper {
    @Override
    public void ecex(Object... ecex) {
        if (ecex == null || ecex.length <= 0) return;
        String method = (String) ecex[0];
        switch (method) {
            case "enableTestAds":
                Context context = (Context) ecex[1];
                String hash = FacebookTestAdsHelper.getTestDeviceHash(context);
                AdSettings.addTestDevice(hash);
                break;
            case "updateConsent":
                break;
        }
    }
}
