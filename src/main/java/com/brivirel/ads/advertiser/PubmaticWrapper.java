/*
 * Registers PubMatic OpenWrap application info built from a store URL. The URL arrives as the
 * second argument of the init command; other commands are ignored.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.OptimizerNetworkWrapper;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class PubmaticWrapper implements OptimizerNetworkWrapper {

    private static final String TAG = "PubmaticWrapper";

    /**
     * Returns early when application info is already set, so repeated init calls keep the first
     * URL.
     */
    private void initPubmatic(String storeUrl) {
        if (OpenWrapSDK.getApplicationInfo() != null) {
            return;
        }
        POBApplicationInfo appInfo = new POBApplicationInfo();
        try {
            appInfo.setStoreURL(new URL(storeUrl));
        } catch (MalformedURLException e) {
            OptimizerLog.e(TAG, e.toString());
        }

        OpenWrapSDK.setApplicationInfo(appInfo);
        // This success message is logged even when the URL failed to parse.
        OptimizerLog.d(TAG, "Pubmatic initialized with url: " + storeUrl);
    }

    @Override
    public void ecex(Object... ecex) {
        if (ecex == null || ecex.length <= 0) return;
        String method = (String) ecex[0];
        switch (method) {
            case "init":
                String storeUrl = (String) ecex[1];
                initPubmatic(storeUrl);
                break;
        }
    }
}
