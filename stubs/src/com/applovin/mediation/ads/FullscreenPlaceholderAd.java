// Stand-in for the AppLovin MAX SDK (not served): what the full-screen formats share. A load is answered by the placeholder
// network; a loaded ad shows as a plain full-screen dialog over the activity, reporting displayed
// and revenue on the main thread's next turn, clicked when its text is tapped, and hidden when it is closed. An ad shows once;
// after a destroy nothing is reported any more.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderNetwork;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

import java.util.HashMap;
import java.util.Map;

public abstract class FullscreenPlaceholderAd {

    private final String adUnitId;
    private final Context context;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtras = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRequestListener requestListener;
    private MaxAdRevenueListener revenueListener;
    private PlaceholderMaxAd loadedAd;
    private Dialog showing;
    private boolean destroyed;

    FullscreenPlaceholderAd(String adUnitId, Context context, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.format = format;
        PlaceholderNetwork.trackActivities(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    Context getContext() {
        return context;
    }

    MaxAdListener listener() {
        return listener;
    }

    void setAdListener(MaxAdListener listener) {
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

    public boolean isReady() {
        return !destroyed && loadedAd != null;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (requestListener != null) {
            requestListener.onAdRequestStarted(adUnitId);
        }
        PlaceholderNetwork.request(context, adUnitId, format, new PlaceholderNetwork.Result() {
            @Override
            public void onFilled(PlaceholderMaxAd ad) {
                if (destroyed) {
                    return;
                }
                loadedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onFailed(MaxError error) {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public void showAd() {
        if (destroyed) {
            return;
        }
        final PlaceholderMaxAd ad = loadedAd != null ? loadedAd : new PlaceholderMaxAd(adUnitId, format);
        Activity activity = PlaceholderNetwork.showingActivity(context);
        if (loadedAd == null || activity == null || showing != null) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxErrorImpl(MaxErrorCode.FULLSCREEN_AD_NOT_READY,
                        loadedAd == null ? "Ad is not ready" : "No activity to show the ad in"));
            }
            return;
        }
        loadedAd = null;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText("Advertisement");
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onAdClicked(ad);
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        content.addView(text);
        content.addView(close);

        // MAX shows full-screen ads in an activity of its own; this stub shows a dialog over the
        // current activity instead, so that activity is never paused or stopped while the ad is
        // up.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            showing = null;
            if (!destroyed) {
                onClosed(ad);
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
        showing = dialog;
        dialog.show();
        // As in MAX, the impression is reported once the ad's screen is up, on a later turn of the main thread.
        PlaceholderNetwork.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /** Called when a shown ad is closed, before onAdHidden. */
    void onClosed(PlaceholderMaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        if (showing != null) {
            showing.dismiss();
        }
        listener = null;
        requestListener = null;
        revenueListener = null;
    }
}
