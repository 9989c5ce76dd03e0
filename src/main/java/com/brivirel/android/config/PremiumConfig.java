package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Holds a nested configuration object and a string-to-string map, under the JSON keys
 * premium_configuration and keys.
 */
public class PremiumConfig {

    @SerializedName("premium_configuration")
    TranslationRequest premiumConfiguration;

    @SerializedName("keys")
    HashMap<String, String> keys;
}
