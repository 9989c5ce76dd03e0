// Stand-in for the AppLovin MAX SDK (not served): an interstitial ad unit, served with the placeholder ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenPlaceholderAd {

    private final Activity activity;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.INTERSTITIAL);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }
}
