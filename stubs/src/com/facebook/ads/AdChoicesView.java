// Stand-in for Facebook Audience Network (not served as a service here): the ad-choices badge of a native ad (an empty view here).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
