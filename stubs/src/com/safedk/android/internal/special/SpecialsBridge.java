// Stand-in for SafeDK's SpecialsBridge (SafeDK is injected by AppLovin and not served): without
// SafeDK each bridged call is simply made.
package com.safedk.android.internal.special;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public final class SpecialsBridge {

    private SpecialsBridge() {
    }

    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }

    public static void appLovinMaxAdViewAdListenerOnAdExpanded(MaxAdViewAdListener listener, MaxAd ad) {
        listener.onAdExpanded(ad);
    }
}
