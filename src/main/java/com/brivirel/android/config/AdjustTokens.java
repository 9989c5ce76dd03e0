/*
 * Holds the event token and the app launch token, which AdjustTokensTypeAdapter maps to JSON.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens info data holder
 */
public class AdjustTokens {
    @SerializedName("adjust_event_token")
    String adjustEventToken;
    @SerializedName("adjust_app_launch_token")
    String adjustAppLaunchToken;
}
