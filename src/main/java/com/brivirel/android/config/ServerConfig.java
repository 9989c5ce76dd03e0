/*
 * Holds server connection settings read from JSON: two key strings, a server URL and an update
 * flag, exposed through plain getters. needUpdateStatus is a primitive, so it stays false when its
 * key is missing.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public class ServerConfig {

    @SerializedName("api_secret_key")
    String apiSecretKey;

    @SerializedName("api_key")
    String apiKey;

    @SerializedName("server_url")
    String serverUrl;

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
