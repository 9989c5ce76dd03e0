/*
 * Holds three string settings, each bound by its Gson name to a snake_case JSON key. The fields
 * are package-private so the adapter in this package fills them.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public class AdTokensConfig {

    @SerializedName("advertiser_settings_url")
    String advertiserSettingsUrl;

    @SerializedName("ad_click_adjust_token")
    String adClickAdjustToken;

    @SerializedName("ad_impression_adjust_token")
    String adImpressionAdjustToken;
}
