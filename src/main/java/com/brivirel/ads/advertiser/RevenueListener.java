/*
 * Callback that receives each revenue event's network name and its ad data object.
 */
package com.brivirel.ads.advertiser;

public interface RevenueListener {

    void onRevenue(String provider, Object ilrd);

}
