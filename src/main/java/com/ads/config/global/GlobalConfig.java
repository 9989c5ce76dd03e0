/*
 * Read contract for app-wide settings: bidding app key, store URL, location, viewability, consent
 * and which events get reported.
 */
package com.ads.config.global;

import androidx.annotation.Nullable;

import com.ads.config.Config;

import java.util.List;

public interface GlobalConfig extends Config {

    @Nullable
    String getAmazonBiddingAppKey();

    List<ReportableEvent> getReportableEvents();

    @Nullable
    String getStoreUrl();

    boolean isLocationEnabled();

    boolean isViewabilityEnabled();

    boolean shouldShowConsent();
}
