/*
 * Network wrapper whose ecex entry point accepts any arguments and does nothing.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerNetworkWrapper;

public class AdMobWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... args) {
    }
}
