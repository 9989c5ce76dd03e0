/*
 * Implements the network wrapper contract with an ecex method that ignores its arguments.
 */
package com.brivirel.ads.advertiser;

import com.brivirel.ads.OptimizerNetworkWrapper;

public class MolocoWrapper implements OptimizerNetworkWrapper {
    @Override
    public void ecex(Object... objects) {

    }
}
