/*
 * Declares the callbacks through which ad events are reported: ILRD data, request, impression,
 * click, close and error, each for a placement and ad type. It holds no logic, so each
 * implementation decides what is recorded.
 */
package com.brivirel.ads.advertiser.analytics;

import androidx.annotation.Nullable;

import com.brivirel.ads.advertiser.AdType;

import java.util.Map;

public interface PlatformsAnalytics {
  void trackIlrd(String advertiser, Object ilrdInfo);

  /**
   * A request carries no provider name, unlike the later events. customViewSettings may be null
   * here and in each event after it.
   */
  void trackRequest(String placement, AdType adType, Object adProviderInfo, @Nullable final Map<String, Object> customViewSettings);

  void trackImpression(String placement, String provider, AdType adType, Object adProviderInfo, @Nullable final Map<String, Object> customViewSettings);

  void trackClick(String placement, String provider, AdType adType, Object adProviderInfo, @Nullable final Map<String, Object> customViewSettings);

  void trackClose(String placement, String provider, AdType adType, Object adProviderInfo, @Nullable final Map<String, Object> customViewSettings);

  void trackError(String placement, int errorCode, String error, AdType adType, Object adProviderInfo, @Nullable final Map<String, Object> customViewSettings);
}
