// Stand-in for the AppLovin MAX SDK (not served): the ad-request callback.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
