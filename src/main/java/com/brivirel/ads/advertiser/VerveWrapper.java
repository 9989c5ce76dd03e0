/*
 * Handles two commands. enableTestAds turns on HyBid test mode. setReportLocation starts or stops
 * HyBid location updates according to its boolean second argument. Other commands, and null or
 * empty arguments, are ignored.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerNetworkWrapper;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.location.HyBidLocationManager;

public class VerveWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... ecex) {
        if (ecex == null || ecex.length <= 0) return;
        String method = (String) ecex[0];
        switch (method) {
            case "enableTestAds":
                enableTestMode();
                break;
            case "setReportLocation":
                // Unboxing cast: a missing, null or non-Boolean argument throws here.
                boolean reportLocation = (boolean) ecex[1];
                updateLocation(reportLocation);
                break;
        }
    }

    private void enableTestMode() {
        // Test mode is only ever switched on; nothing in this class turns it off.
        HyBid.setTestMode(true);
    }

    private void updateLocation(boolean reportLocation) {
        HyBidLocationManager locationManager = HyBid.getLocationManager();
        // Without a location manager, nothing is started or stopped.
        if (locationManager == null) return;
        if (reportLocation) {
            locationManager.startLocationUpdates();
        } else {
            locationManager.stopLocationUpdates();
        }
    }
}
