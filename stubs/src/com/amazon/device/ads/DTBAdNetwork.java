// Stand-in for the Amazon Publisher Services ads SDK (not served): the mediation networks bids are made for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX,
    ADMOB,
    OTHER
}
