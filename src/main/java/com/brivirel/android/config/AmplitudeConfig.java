/*
 * Two nullable string keys with getters and setters; AmplitudeConfig$TypeAdapter sets the fields
 * directly when parsing.
 */
package com.brivirel.android.config;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds Amplitude api keys for prod and dev builds
 */
public class AmplitudeConfig {

    @SerializedName("api_key_prod")
    String amplitudeApiKeyProd;

    @SerializedName("api_key_dev")
    String amplitudeApiKeyDev;


    /**
     * Returns null when the JSON had no api_key_dev entry.
     */
    public String getAmplitudeApiKeyDev() {
        return amplitudeApiKeyDev;
    }

    public String getAmplitudeApiKeyProd() {
        return amplitudeApiKeyProd;
    }

    /**
     * Null is accepted, and it makes the adapter leave the key out on write.
     */
    public void setAmplitudeApiKeyDev(@Nullable String amplitudeApiKeyDev) {
        this.amplitudeApiKeyDev = amplitudeApiKeyDev;
    }

    public void setAmplitudeApiKeyProd(@Nullable String amplitudeApiKeyProd) {
        this.amplitudeApiKeyProd = amplitudeApiKeyProd;
    }
}
