// Stand-in for Google Mobile Ads (not served): the banner view. A load shows a plain "Advertisement" placeholder once the
// view is resumed, or nothing without a connection.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private boolean paused;
    private boolean pending;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Shows a local placeholder instead of requesting an ad; where the SDK throws when the size or
     * unit id is unset, a missing unit id here just leaves the view empty.
     */
    public void loadAd(AdRequest request) {
        pending = true;
        if (!paused) {
            post(this::fill);
        }
    }

    private void fill() {
        if (!pending || paused) {
            return;
        }
        pending = false;
        ConnectivityManager manager = (ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        removeAllViews();
        if (info == null || !info.isConnected() || adUnitId == null) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("Advertisement");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pending) {
            post(this::fill);
        }
    }

    public void destroy() {
        pending = false;
        removeAllViews();
    }
}
