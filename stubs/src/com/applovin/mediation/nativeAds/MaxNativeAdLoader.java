// Stand-in for the AppLovin MAX SDK (not served): loads native ads from the placeholder network into the view it is given.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderNetwork;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(MaxNativeAdView view) {
        PlaceholderNetwork.request(context, adUnitId, MaxAdFormat.NATIVE, new PlaceholderNetwork.Result() {
            @Override
            public void onFilled(PlaceholderMaxAd ad) {
                if (view != null) {
                    view.render("Advertisement", v -> {
                        if (listener != null) {
                            listener.onNativeAdClicked(ad);
                        }
                    });
                }
                if (listener != null) {
                    listener.onNativeAdLoaded(view, ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }

            @Override
            public void onFailed(MaxError error) {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    /**
     * Empty here, while MAX frees the given native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
