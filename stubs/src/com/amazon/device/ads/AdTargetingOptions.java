// Stand-in for the Amazon mobile ads SDK (not served): targeting options of a request (none are used here).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
