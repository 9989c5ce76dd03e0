/*
 * Holds the transaction manager settings read from JSON: server address, keys, an attribution
 * token, a status-update flag and a list of processor names. The fields are package-private, so
 * the type adapter in this package assigns them directly and does not go through the setters. The
 * @SerializedName values match the keys that adapter reads and writes.
 */
package com.brivirel.android.config;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionManagerConfig {

    @SerializedName("adjust_purchase_attribution_token")
    String adjustPurchaseAttributionToken;
    @SerializedName("api_key")
    String apiKey;
    @SerializedName("api_secret_key")
    String apiSecretKey;
    @SerializedName("need_update_status")
    boolean needUpdateStatus;
    @SerializedName("server_url")
    String serverUrl;
    @SerializedName("trackable_processors")
    List<String> trackableProcessors;

    /**
     * Returns null when the JSON had no adjust_purchase_attribution_token key.
     */
    @Nullable
    public String getAdjustPurchaseAttributionToken() {
        return this.adjustPurchaseAttributionToken;
    }

    /**
     * Like every String getter here, this returns null until a value is set or read.
     */
    public String getApiKey() {
        return this.apiKey;
    }

    public String getApiSecretKey() {
        return this.apiSecretKey;
    }

    /**
     * Defaults to false when the key was absent.
     */
    public boolean getNeedUpdateStatus() {
        return this.needUpdateStatus;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * config.
     */
    @Nullable
    public List<String> getTrackableProcessors() {
        return this.trackableProcessors;
    }

    public void setAdjustPurchaseAttributionToken(String adjustPurchaseAttributionToken) {
        this.adjustPurchaseAttributionToken = adjustPurchaseAttributionToken;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiSecretKey(String apiSecretKey) {
        this.apiSecretKey = apiSecretKey;
    }

    public void setNeedUpdateStatus(boolean needUpdateStatus) {
        this.needUpdateStatus = needUpdateStatus;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTrackableProcessors(List<String> trackableProcessors) {
        this.trackableProcessors = trackableProcessors;
    }
}
