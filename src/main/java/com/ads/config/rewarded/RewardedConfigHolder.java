/*
 * Adapts the stored RewardedConfigImpl to RewardedConfig. getKey asks deviceInfo on each call
 * which key applies, and isEnabled combines the config's flag with whether that key is non-empty.
 */
package com.ads.config.rewarded;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

/**
 * Serves the rewarded values of the current config, choosing the phone or tablet key through
 * deviceInfo.
 */
public class RewardedConfigHolder extends ConfigHolder<RewardedConfigImpl> implements RewardedConfig {

    public RewardedConfigHolder(@NonNull DeviceInfo deviceInfo) {
        // The default config has enabled set to true but holds no keys, so isEnabled returns false
        // until a config with a key is set.
        super("RewardedConfig", deviceInfo, new RewardedConfigImpl.Builder().build());
    }

    @Override
    public JsonDeserializer<RewardedConfigImpl> getDeserializer() {
        return new RewardedConfigDeserializer();
    }

    @Nullable
    @Override
    public String getKey() {
        if (deviceInfo.isTablet()) {
            return config.getTabletKey();
        }
        return config.getPhoneKey();
    }

    @Override
    public boolean isEnabled() {
        final boolean enabled = config.isEnabled();
        // TextUtils.isEmpty treats null and "" alike. The warning is logged on every call made
        // while the key is missing.
        if (enabled && TextUtils.isEmpty(getKey())) {
            OptimizerLog.w("RewardedConfig", "Rewarded is disabled because of missed key");
            return false;
        }
        return enabled;
    }
}
