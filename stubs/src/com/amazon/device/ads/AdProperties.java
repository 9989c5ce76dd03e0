// Stand-in for the Amazon mobile ads SDK (not served): what was loaded.
package com.amazon.device.ads;

public class AdProperties {

    public enum AdType {
        IMAGE_BANNER,
        MRAID_1,
        MRAID_2,
        INTERSTITIAL
    }

    private final AdType adType;

    public AdProperties(AdType adType) {
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }
}
