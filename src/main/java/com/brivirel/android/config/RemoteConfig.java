/*
 * Holds a string-to-string map of keys and a nested PremiumConfig, which RemoteConfigTypeAdapter
 * maps to JSON.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RemoteConfig {

    @SerializedName("keys")
    HashMap<String, String> keys;

    @SerializedName("premium_configuration")
    PremiumConfig premiumConfiguration;

}
