/*
 * A lazily created singleton that sends ad lifecycle events (request, impression, click, close,
 * error and revenue) for every ad format into one PlatformsAnalytics sink. init must run before
 * any track call, because every forwarding method dereferences the platformsAnalytics field that
 * init sets. The public per-format methods fix the AdType and then hand off to five private
 * helpers, which log the event and forward it. Interstitial methods carry a caller-supplied extra
 * map; the other formats pass null for it. Revenue events also go to an optional RevenueListener,
 * after the analytics sink.
 */
package com.brivirel.ads.advertiser;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.brivirel.ads.advertiser.analytics.PlatformsAnalytics;

import java.util.Map;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    /**
     * Holds the single shared tracker, which is created on the first getInstance call.
     */
    private static AnalyticsTracker instance;

    /**
     * Sink for every event. It is null until init runs, so a track call made before init throws a
     * NullPointerException.
     */
    private PlatformsAnalytics platformsAnalytics;
    /**
     * Optional. Only trackRevenue notifies it, and only when it is non-null.
     */
    private RevenueListener revenueListener;

    /**
     * Double-checked creation. The outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building their own instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so setup does not need a reference to the instance. Calling it again replaces the
     * sink for all later events.
     */
    public static void init(PlatformsAnalytics platformsAnalytics) {
        getInstance().platformsAnalytics = platformsAnalytics;
    }

    /**
     * Passing null turns off revenue callbacks.
     */
    public void setRevenueListener(RevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    @Keep
    public void trackAppOpenClick(String network, String placement, Object adInfo) {
        trackClick(AdType.APP_OPEN, network, placement, adInfo, null);
    }

    @Keep
    public void trackAppOpenClose(String network, String placement, Object adInfo) {
        trackClose(AdType.APP_OPEN, network, placement, adInfo, null);
    }

    @Keep
    public void trackAppOpenError(String network, int errorCode, String placement, Object adInfo) {
        trackError(AdType.APP_OPEN, network, errorCode, placement, adInfo, null);
    }

    @Keep
    public void trackAppOpenImp(String network, String placement, Object adInfo) {
        trackImpression(AdType.APP_OPEN, network, placement, adInfo, null);
    }

    @Keep
    public void trackAppOpenRequest(String network, Object adInfo) {
        trackRequest(AdType.APP_OPEN, network, adInfo, null);
    }

    @Keep
    public void trackBannerClick(String network, String placement, Object adInfo) {
        trackClick(AdType.BANNER, network, placement, adInfo, null);
    }

    @Keep
    public void trackBannerError(String network, int errorCode, String placement, Object adInfo) {
        trackError(AdType.BANNER, network, errorCode, placement, adInfo, null);
    }

    @Keep
    public void trackBannerImp(String network, String placement, Object adInfo) {
        trackImpression(AdType.BANNER, network, placement, adInfo, null);
    }

    @Keep
    public void trackBannerRequest(String network, Object adInfo) {
        trackRequest(AdType.BANNER, network, adInfo, null);
    }

    /**
     * Only the interstitial methods accept the ecex map, which is passed through untouched and may
     * be null.
     */
    @Keep
    public void trackInterClick(String network, String placement, Object adInfo, @Nullable Map<String, Object> ecex) {
        trackClick(AdType.INTERSTITIAL, network, placement, adInfo, ecex);
    }

    @Keep
    public void trackInterClose(String network, String placement, Object adInfo, @Nullable Map<String, Object> ecex) {
        trackClose(AdType.INTERSTITIAL, network, placement, adInfo, ecex);
    }

    @Keep
    public void trackInterError(String network, int errorCode, String placement, Object adInfo, @Nullable Map<String, Object> ecex) {
        trackError(AdType.INTERSTITIAL, network, errorCode, placement, adInfo, ecex);
    }

    @Keep
    public void trackInterImp(String network, String placement, Object adInfo, @Nullable Map<String, Object> ecex) {
        trackImpression(AdType.INTERSTITIAL, network, placement, adInfo, ecex);
    }

    @Keep
    public void trackInterRequest(String network, Object adInfo, @Nullable Map<String, Object> ecex) {
        trackRequest(AdType.INTERSTITIAL, network, adInfo, ecex);
    }

    @Keep
    public void trackNativeClick(String network, String placement, Object adInfo) {
        trackClick(AdType.NATIVE, network, placement, adInfo, null);
    }

    @Keep
    public void trackNativeError(String network, int errorCode, String placement, Object adInfo) {
        trackError(AdType.NATIVE, network, errorCode, placement, adInfo, null);
    }

    @Keep
    public void trackNativeImp(String network, String placement, Object adInfo) {
        trackImpression(AdType.NATIVE, network, placement, adInfo, null);
    }

    @Keep
    public void trackNativeRequest(String network, Object adInfo) {
        trackRequest(AdType.NATIVE, network, adInfo, null);
    }

    /**
     * Analytics receives the revenue first and the listener second; the network name is not
     * defaulted here.
     */
    @Keep
    public void trackRevenue(String network, Object adInfo) {
        Log.i(TAG, "Track revenue " + network);
        platformsAnalytics.trackIlrd(network, adInfo);
        if (revenueListener != null) {
            revenueListener.onRevenue(network, adInfo);
        }
    }

    @Keep
    public void trackRewardedClick(String network, String placement, Object adInfo) {
        trackClick(AdType.REWARDED, network, placement, adInfo, null);
    }

    @Keep
    public void trackRewardedClose(String network, String placement, Object adInfo) {
        trackClose(AdType.REWARDED, network, placement, adInfo, null);
    }

    @Keep
    public void trackRewardedError(String network, int errorCode, String placement, Object adInfo) {
        trackError(AdType.REWARDED, network, errorCode, placement, adInfo, null);
    }

    @Keep
    public void trackRewardedImp(String network, String placement, Object adInfo) {
        trackImpression(AdType.REWARDED, network, placement, adInfo, null);
    }

    @Keep
    public void trackRewardedRequest(String network, Object adInfo) {
        trackRequest(AdType.REWARDED, network, adInfo, null);
    }

    /**
     * The log line uses the raw network, so a null name is logged as null while analytics receives
     * "applovin"; trackClose and trackImpression behave the same way.
     */
    private void trackClick(AdType adType, String network, String placement, Object adInfo, Map<String, Object> ecex) {
        Log.i(TAG, "Track Click " + adType + " : " + network);
        if (network == null) {
            // a missing network name is reported as applovin
            network = "applovin";
        }
        platformsAnalytics.trackClick(network, placement, adType, adInfo, ecex);
    }

    private void trackClose(AdType adType, String network, String placement, Object adInfo, Map<String, Object> ecex) {
        Log.i(TAG, "Track Close " + adType + " : " + network);
        if (network == null) {
            // a missing network name is reported as applovin
            network = "applovin";
        }
        platformsAnalytics.trackClose(network, placement, adType, adInfo, ecex);
    }

    /**
     * The network is forwarded as given, so unlike click, close and impression, a null name
     * reaches the sink as null; the log line also omits the network.
     */
    private void trackError(AdType adType, String network, int errorCode, String placement, Object adInfo, Map<String, Object> ecex) {
        Log.i(TAG, "Track Error " + adType);
        platformsAnalytics.trackError(network, errorCode, placement, adType, adInfo, ecex);
    }

    private void trackImpression(AdType adType, String network, String placement, Object adInfo, Map<String, Object> ecex) {
        Log.i(TAG, "Track Impression " + adType + " : " + network);
        if (network == null) {
            // a missing network name is reported as applovin
            network = "applovin";
        }
        platformsAnalytics.trackImpression(network, placement, adType, adInfo, ecex);
    }

    /**
     * As with errors, no default network name is substituted, and the placement is not part of
     * request events.
     */
    private void trackRequest(AdType adType, String network, Object adInfo, Map<String, Object> ecex) {
        Log.i(TAG, "Track Request " + adType);
        platformsAnalytics.trackRequest(network, adType, adInfo, ecex);
    }
}
