package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Where the ads module loads its remote settings from.
 */
public class AdvertiserConfig {
    @SerializedName("advertiser_settings_url")
    String advertiserSettingsUrl;

    public String getAdvertiserSettingsUrl() {
        return advertiserSettingsUrl;
    }
}
