/*
 * Forwards each revenue callback's id and user data, unchanged, to the static
 * AdRevenueTracker.trackRevenue together with the tracker captured at construction.
 */
package com.privelio.itranslate.app.dormevan;

import com.brivirel.ads.advertiser.RevenueListener;

public final class AdsRevenueListener implements RevenueListener {
    public final AdRevenueTracker analyticsHandler;

    public AdsRevenueListener(AdRevenueTracker analyticsHandler) {
        this.analyticsHandler = analyticsHandler;
    }

    @Override
    public final void onRevenue(String id, Object userData) {
        AdRevenueTracker.trackRevenue(analyticsHandler, id, userData);
    }
}
