// Stand-in for the Amazon Publisher Services ads SDK (not served): a bid request. Without Amazon's exchange no bid is ever made, so every
// request is answered with NO_FILL, as the exchange answers when it has no bid; the ad then loads
// through mediation without one.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid")));
    }
}
