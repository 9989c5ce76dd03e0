// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
