/*
 * Holds two Adjust token strings, the event token and the app launch token, with getters and
 * setters; AnalyticsConfig$TypeAdapter fills the fields directly.
 */
package com.brivirel.android.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AnalyticsConfig {
    /**
     * The NonNull annotation assigns no value, so the field stays null until parsing or a setter
     * sets it.
     */
    @SerializedName("adjust_event_token")
    @NonNull
    String adjustEventToken;
    @SerializedName("adjust_app_launch_token")
    @NonNull
    String adjustAppLaunchToken;

    public String getAdjustAppLaunchToken() {
        return adjustAppLaunchToken;
    }

    public String getAdjustEventToken() {
        return adjustEventToken;
    }

    public void setAdjustAppLaunchToken(String adjustAppLaunchToken) {
        this.adjustAppLaunchToken = adjustAppLaunchToken;
    }

    public void setAdjustEventToken(String adjustEventToken) {
        this.adjustEventToken = adjustEventToken;
    }
}
