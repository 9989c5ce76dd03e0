package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * A/B test attribution: the Adjust event tokens that report the ld track and sub ld track.
 */
public class HoustonConfig {
    @SerializedName("ld_track_adjust_event_token")
    String ldTrackAdjustEventToken;
    @SerializedName("subld_track_adjust_event_token")
    String subldTrackAdjustEventToken;

    public String getLdTrackAdjustEventToken() {
        return ldTrackAdjustEventToken;
    }

    public String getSubldTrackAdjustEventToken() {
        return subldTrackAdjustEventToken;
    }
}
