// Stand-in for the legacy Google AdMob mediation API (not served): a custom banner event that mediation asks for ads.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
                         String serverParameter, AdSize adSize, MediationAdRequest request,
                         Object customEventExtra);

    default void destroy() {
    }
}
