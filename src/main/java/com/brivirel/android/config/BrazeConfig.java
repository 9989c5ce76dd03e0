package com.brivirel.android.config;

import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;

/**
 * Braze keys for debug and release builds, the push sender id and an optional endpoint.
 */
public class BrazeConfig {
    @SerializedName("api_key_debug")
    String apiKeyDebug;
    @SerializedName("api_key_prod")
    String apiKeyProd;
    @SerializedName("fcm_sender_id")
    String fcmSenderId;
    @SerializedName("endpoint")
    String endpoint;

    public String getApiKeyDebug() {
        return apiKeyDebug;
    }

    public String getApiKeyProd() {
        return apiKeyProd;
    }

    public String getFcmSenderId() {
        return fcmSenderId;
    }

    @Nullable
    public String getEndpoint() {
        return endpoint;
    }
}
