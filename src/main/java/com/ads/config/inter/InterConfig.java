/*
 * Declares read access to interstitial ad settings: keys, a bidding slot and flag, an enable flag
 * and two timing values.
 */
package com.ads.config.inter;

import androidx.annotation.Nullable;

import com.ads.config.Config;

public interface InterConfig extends Config {
	@Nullable
	String getAmazonBiddingSlot();

	@Nullable
	String getCachedKey();

	long getInterAwaitTime();

	@Nullable
	String getKey();

	long getSessionsStartCachingDelay();

	boolean isAmazonBiddingEnabled();

	boolean isEnabled();
}
