// Stand-in for the Amazon mobile ads SDK (not served): the banner view. A load shows a plain "Advertisement" placeholder and
// reports it loaded on the main thread; without a connection it reports NETWORK_ERROR.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout implements Ad {

    private AdListener listener;

    /**
     * The size is ignored, and the placeholder fills whatever space the layout gives it.
     */
    public AdLayout(Context context, AdSize adSize) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The targeting options are ignored and true is returned at once; success or failure reaches
     * the listener only later, on the main thread.
     */
    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NETWORK_ERROR, "No network connection"));
                }
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Advertisement");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.LTGRAY);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdLoaded(this, new AdProperties(AdProperties.AdType.IMAGE_BANNER));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
