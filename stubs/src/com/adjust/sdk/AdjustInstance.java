// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

/** The SDK's instance; no activity handler runs here. */
public class AdjustInstance {
    private ActivityHandler activityHandler;
}
