/*
 * Holds an app token and five long values, which AdjustAppConfigTypeAdapter fills from JSON and
 * the getters expose.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public class AdjustAppConfig {
    @SerializedName("adjust_app_token")
    String adjustAppToken;
    @SerializedName("adjust_app_secret_id")
    long adjustAppSecretId;
    @SerializedName("adjust_app_info1")
    long adjustAppInfo1;
    @SerializedName("adjust_app_info2")
    long adjustAppInfo2;
    @SerializedName("adjust_app_info3")
    long adjustAppInfo3;
    @SerializedName("adjust_app_info4")
    long adjustAppInfo4;

    public long getAdjustAppInfo1() {
        return adjustAppInfo1;
    }

    public long getAdjustAppInfo2() {
        return adjustAppInfo2;
    }

    public long getAdjustAppInfo3() {
        return adjustAppInfo3;
    }

    public long getAdjustAppInfo4() {
        return adjustAppInfo4;
    }

    public long getAdjustAppSecretId() {
        return adjustAppSecretId;
    }

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    /**
     * True only when the secret id and all four info values are non-zero; the token is not
     * checked. A key missing from the JSON leaves its long at 0, so a config that lacks
     * adjust_app_info3 returns false.
     */
    public boolean isComplete() {
        return adjustAppSecretId != 0 && adjustAppInfo1 != 0 && adjustAppInfo2 != 0 && adjustAppInfo3 != 0 && adjustAppInfo4 != 0;
    }
}
