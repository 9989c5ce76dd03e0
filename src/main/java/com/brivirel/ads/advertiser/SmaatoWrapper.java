/*
 * Handles setReportLocation by passing its boolean second argument to SmaatoSdk's GPS setting;
 * other commands are ignored.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerNetworkWrapper;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... ecex) {
        if (ecex == null || ecex.length <= 0) return;
        String method = (String) ecex[0];
        switch (method) {
            case "setReportLocation":
                // Unboxing cast: a missing, null or non-Boolean argument throws here.
                boolean reportLocation = (boolean) ecex[1];
                setReportLocation(reportLocation);
                break;
        }
    }

    public void setReportLocation(boolean reportLocation) {
        SmaatoSdk.setGPSEnabled(reportLocation);
    }
}
