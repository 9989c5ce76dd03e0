/*
 * Device-aware view over a parsed banner config. Key and bidding slot are each resolved to the
 * phone or tablet variant through DeviceInfo. Enablement also depends on the resolved key being
 * present.
 */
package com.ads.config.banner;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

public class BannerConfigHolder extends ConfigHolder<BannerConfigImpl> implements BannerConfig {

    public BannerConfigHolder(DeviceInfo deviceInfo) {
        super("BannerConfig", deviceInfo, new BannerConfigImpl.BannerConfigBuilder().build());
    }

    @Nullable
    @Override
    public String getAmazonBiddingSlot() {
        // The tablet and phone slots are chosen independently of the keys, so a tablet may have a
        // key but no slot.
        if (deviceInfo.isTablet()) {
            return config.getTabletSlot();
        }

        return config.getPhoneSlot();
    }

    @Override
    public JsonDeserializer<BannerConfigImpl> getDeserializer() {
        return new BannerConfigDeserializer();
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
    public boolean isAmazonBiddingEnabled() {
        // Passes the flag through unchanged; unlike isEnabled, it does not check whether a slot
        // exists.
        return config.isAmazonBiddingEnabled();
    }

    @Override
    public boolean isEnabled() {
        final boolean enabled = config.isEnabled();
        // An empty or null resolved key forces false and logs a warning. For example, on a phone
        // with only tabletKey set, the result is false even when enabled is true.
        if (enabled && TextUtils.isEmpty(getKey())) {
            OptimizerLog.w("BannerConfig", "Banner is disabled because of missed key");
            return false;
        }

        return enabled;
    }
}
