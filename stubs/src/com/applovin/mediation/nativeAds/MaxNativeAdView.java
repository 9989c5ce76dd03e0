// Stand-in for the AppLovin MAX SDK (not served): a native ad view: the binder's layout, whose title and call-to-action
// views the placeholder ad fills with plain text.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        }
    }

    void render(String title, View.OnClickListener onClick) {
        View titleView = binder.titleTextViewId == 0 ? null : findViewById(binder.titleTextViewId);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View cta = binder.callToActionButtonId == 0 ? null : findViewById(binder.callToActionButtonId);
        if (cta instanceof TextView) {
            ((TextView) cta).setText("Open");
        }
        (cta != null ? cta : this).setOnClickListener(onClick);
    }
}
