package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs an API key with a secret key, mapped to snake_case JSON names.
 */
public class ApiKeysConfig {

    @SerializedName("api_key")
    String apiKey;

    @SerializedName("api_secret_key")
    String apiSecretKey;
}
