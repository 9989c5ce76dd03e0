/*
 * Plugs the Amazon banner into the Google Ads mediation custom-event banner interface. When
 * mediation requests a banner, the request is passed to the shared AmazonAdManager, and its error,
 * click and load callbacks are forwarded to the mediation listener.
 */
package com.privelio.itranslate.app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AAdapter implements CustomEventBanner {

    private static final String TAG = AAdapter.class.getName();

    @Override
    public void requestBannerAd(final CustomEventBannerListener listener,
                                Activity activity,
                                String label,
                                String serverParameter,
                                AdSize adSize,
                                MediationAdRequest request,
                                Object customEventExtra) {

        Log.d(TAG, "requestBannerAd");

        // This callback replaces any earlier one held by the shared AmazonAdManager, so only the
        // latest mediation request gets Amazon's results.
        AmazonAdManager.AmazonAdManagerCallback callback = new AmazonAdManager.AmazonAdManagerCallback() {

            @Override
            public void onError() {
                listener.onFailedToReceiveAd();
            }

            @Override
            public void onAdClicked() {
                listener.onClick();
            }

            @Override
            public void onAdLoaded(View adView) {
                // set the background transparent
                adView.setBackgroundColor(0x00000000);

                // The Amazon view itself is passed to mediation, which places it in its own banner
                // slot.
                listener.onReceivedAd(adView);
            }
        };

        AmazonAdManager.getInstance().loadAd(activity, callback);

    }

    @Override
    public void destroy() {
    }
}
