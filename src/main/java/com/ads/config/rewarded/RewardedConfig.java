/*
 * Settings for rewarded ads: a key that may be null and an enabled flag.
 */
package com.ads.config.rewarded;

import androidx.annotation.Nullable;

import com.ads.config.Config;

public interface RewardedConfig extends Config {

    @Nullable
    String getKey();

    boolean isEnabled();
}
