/*
 * Holds an API key and its secret key, which ApiKeysTypeAdapter maps to JSON.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * Keys data holder
 */
public class ApiKeys {

    @SerializedName("api_key")
    String apiKey;
    @SerializedName("api_secret_key")
    String apiSecretKey;

}
