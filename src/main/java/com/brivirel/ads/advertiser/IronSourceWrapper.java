/*
 * Recognises only updateConsent, which does nothing. Null or empty arguments return at once.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerNetworkWrapper;

public class IronSourceWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... ecex) {
        if (ecex == null || ecex.length <= 0) return;
        String method = (String) ecex[0];
        switch (method) {
            case "updateConsent":
                break;
        }
    }
}
