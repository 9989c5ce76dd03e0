// Stand-in for the AppLovin MAX SDK (not served): a rewarded interstitial ad unit, served with the placeholder ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxRewardedInterstitialAd extends RewardingPlaceholderAd {

    private final Activity activity;

    public MaxRewardedInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.REWARDED_INTERSTITIAL);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
