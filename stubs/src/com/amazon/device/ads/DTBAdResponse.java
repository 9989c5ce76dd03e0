// Stand-in for the Amazon Publisher Services ads SDK (not served): a winning bid.
package com.amazon.device.ads;

public class DTBAdResponse {
}
