// Stand-in for the AppLovin MAX SDK (not served): the one ad the placeholder network fills every request with. It earns
// nothing.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public final class PlaceholderMaxAd implements MaxAd {
    public static final String NETWORK_NAME = "Placeholder";

    private final String adUnitId;
    private final MaxAdFormat format;

    public PlaceholderMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public double getRevenue() {
        return 0;
    }
}
