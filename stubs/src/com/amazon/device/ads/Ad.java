// Stand-in for the Amazon mobile ads SDK (not served): an ad as the listener receives it.
package com.amazon.device.ads;

public interface Ad {
}
