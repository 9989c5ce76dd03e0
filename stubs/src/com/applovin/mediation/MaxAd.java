// Stand-in for the AppLovin MAX SDK (not served): a loaded ad as MAX reports it to listeners.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    double getRevenue();
}
