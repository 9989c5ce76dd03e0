/*
 * Read contract for banner ads: the enabled flag, the ad key, and an optional bidding switch and
 * slot.
 */
package com.ads.config.banner;

import androidx.annotation.Nullable;

import com.ads.config.Config;

public interface BannerConfig extends Config {
    @Nullable
    String getAmazonBiddingSlot();

    @Nullable
    String getKey();

    boolean isAmazonBiddingEnabled();

    boolean isEnabled();
}
