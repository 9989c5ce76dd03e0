// Stand-in for the AppLovin MAX SDK (not served): a banner ad view. A load is answered by the placeholder network; a filled
// banner shows a plain "Advertisement" text, reports loaded and revenue, and clicked when tapped.
// While auto refresh is on (as in MAX, from the start) a shown banner reloads every 30 seconds.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderNetwork;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    static final long REFRESH_MILLIS = 30_000L;

    private final String adUnitId;
    private final Map<String, Object> localExtras = new HashMap<>();
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRequestListener requestListener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRequestListener(MaxAdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Extras are stored but nothing reads them, whereas MAX hands local extras to the networks it
     * mediates.
     */
    public void setLocalExtraParameter(String key, Object value) {
        localExtras.put(key, value);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        PlaceholderNetwork.cancel(refresh);
        if (requestListener != null) {
            requestListener.onAdRequestStarted(adUnitId);
        }
        PlaceholderNetwork.request(getContext(), adUnitId, MaxAdFormat.BANNER, new PlaceholderNetwork.Result() {
            @Override
            public void onFilled(PlaceholderMaxAd ad) {
                if (destroyed) {
                    return;
                }
                showPlaceholder(ad);
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                scheduleRefresh();
            }

            @Override
            public void onFailed(MaxError error) {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
                scheduleRefresh();
            }
        });
    }

    private void showPlaceholder(PlaceholderMaxAd ad) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Advertisement");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        text.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onAdClicked(ad);
            }
        });
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void scheduleRefresh() {
        if (autoRefresh && !destroyed) {
            PlaceholderNetwork.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    /**
     * Only sets the flag. If stopAutoRefresh already cancelled the pending reload, no new one is
     * scheduled until the next loadAd, whereas MAX starts refreshing again.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        PlaceholderNetwork.cancel(refresh);
    }

    public void destroy() {
        destroyed = true;
        PlaceholderNetwork.cancel(refresh);
        listener = null;
        requestListener = null;
        revenueListener = null;
        removeAllViews();
    }
}
