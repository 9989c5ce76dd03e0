/*
 * Device-aware view over a parsed app-open config. It supplies the Gson deserializer and resolves
 * the key for phone or tablet. It reports the feature disabled when the resolved key is missing.
 */
package com.ads.config.appopen;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

public class AppOpenConfigHolder extends ConfigHolder<AppOpenConfigImpl> implements AppOpenConfig {

    public AppOpenConfigHolder(@NonNull DeviceInfo deviceInfo) {
        // Starts from the default config, which is enabled with no keys, so isEnabled returns
        // false until a key arrives.
        super("AppOpenConfig", deviceInfo, new AppOpenConfigImpl.AppOpenConfigBuilder().build());
    }

    @Override
    public JsonDeserializer<AppOpenConfigImpl> getDeserializer() {
        return new AppOpenConfigDeserializer();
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
        // A null or empty key overrides an enabled flag and logs a warning. For example, enabled=1
        // with only phone_adunit set, read on a tablet, returns false.
        if (enabled && TextUtils.isEmpty(getKey())) {
            OptimizerLog.w("AppOpenConfig", "AppOpenAd is disabled because of missed key");
            return false;
        }

        return enabled;
    }
}
