// Stand-in for the Amazon Publisher Services ads SDK (not served): the rich-media policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT,
    MOPUB,
    DFP,
    CUSTOM,
    NONE
}
