/*
 * Plain holder for AM4 settings: service URLs, keys, a fallback JSON object and a batch sending
 * interval, filled by Am4Config$TypeAdapter. It has getters only, so its values come from parsing.
 */
package com.brivirel.android.config;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Class for AM4 config object
 */
public class Am4Config {

    @SerializedName("server_url")
    String serverUrl;

    @SerializedName("secret_key")
    String secretKey;

    @SerializedName("api_key")
    String apiKey;

    @SerializedName("fallback_config")
    JsonObject fallbackConfig;

    @SerializedName("config_url")
    String configUrl;

    /**
     * Boxed so that a missing value is null rather than 0.
     */
    @SerializedName("events_batch_sending_interval")
    Long eventsBatchSendingInterval;


    /**
     * Every getter may return null, since the adapter leaves a field unset when its key is
     * missing.
     */
    @Nullable
    public String getApiKey() {
        return apiKey;
    }

    @Nullable
    public String getConfigUrl() {
        return configUrl;
    }

    @Nullable
    public Long getEventsBatchSendingInterval() {
        return eventsBatchSendingInterval;
    }

    @Nullable
    public JsonObject getFallbackConfig() {
        return fallbackConfig;
    }

    @Nullable
    public String getSecretKey() {
        return secretKey;
    }

    @Nullable
    public String getServerUrl() {
        return serverUrl;
    }
}
