/*
 * Holds the string key map and the premium configuration. isValid accepts the config only when the
 * key map is non-null and non-empty, and ignores premiumConfiguration.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AppConfig implements ValidConfig {

    @SerializedName("keys")
    HashMap<String, String> keys;

    @SerializedName("premium_configuration")
    PremiumConfiguration premiumConfiguration;

    @Override
    public boolean isValid() {
        return keys != null && !keys.isEmpty();
    }
}
