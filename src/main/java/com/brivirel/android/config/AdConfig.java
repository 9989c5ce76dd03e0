/*
 * Holds three ad-related strings, a settings URL and two tokens, which AdConfigTypeAdapter reads
 * from and writes to JSON under snake_case keys.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Ad configuration
 */

public class AdConfig {


    @SerializedName("advertiser_settings_url")
    String advertiserSettingsUrl;
    @SerializedName("ad_click_adjust_token")
    String adClickAdjustToken;
    @SerializedName("ad_impression_adjust_token")
    String adImpressionAdjustToken;

}
