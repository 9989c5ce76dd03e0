/*
 * Read-only holder for a consent app id and URL, filled by its type adapter through
 * package-private fields.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public class ConsentConfig {
    @SerializedName("app_id")
    String appId;

    @SerializedName("app_url")
    String appUrl;

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
