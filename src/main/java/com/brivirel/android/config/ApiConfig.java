/*
 * Holds the API key pair, the server URL and a need-update flag, which ApiConfigTypeAdapter fills
 * from JSON and the getters expose.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration with the keys and the URL
 * required for communication with the server
 */

public class ApiConfig {

    @SerializedName("api_key")
    String apiKey;
    @SerializedName("api_secret_key")
    String apiSecretKey;
    @SerializedName("server_url")
    String serverUrl;
    /**
     * Stays false when need_update_status is absent from the JSON.
     */
    @SerializedName("need_update_status")
    boolean needUpdateStatus;

    public String getApiKey() {
        return apiKey;
    }

    public String getApiSecretKey() {
        return apiSecretKey;
    }

    public boolean isNeedUpdateStatus() {
        return needUpdateStatus;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
