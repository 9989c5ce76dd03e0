package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Holds an event token and an app-launch token, bound by Gson name to snake_case JSON keys.
 */
public class AdjustEventConfig {

    @SerializedName("adjust_event_token")
    String adjustEventToken;

    @SerializedName("adjust_app_launch_token")
    String adjustAppLaunchToken;
}
