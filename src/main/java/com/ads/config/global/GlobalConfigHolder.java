/*
 * Exposes the held global config through the GlobalConfig interface and supplies its Gson
 * deserializer. Unlike the banner and app-open holders, every getter passes straight through to
 * the held config without consulting the device.
 */
package com.ads.config.global;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.google.gson.JsonDeserializer;

import java.util.List;

public class GlobalConfigHolder extends ConfigHolder<GlobalConfigImpl> implements GlobalConfig {

    public GlobalConfigHolder(@NonNull DeviceInfo deviceInfo) {
        // The default config is passed to the base class, so getters return the built-in defaults
        // before any parsed config exists.
        super("GlobalConfig", deviceInfo, new GlobalConfigImpl.GlobalConfigBuilder().build());
    }

    @Nullable
    @Override
    public String getAmazonBiddingAppKey() {
        return config.getAmazonBiddingAppKey();
    }

    @Override
    public JsonDeserializer<GlobalConfigImpl> getDeserializer() {
        return new GlobalConfigDeserializer();
    }

    @Override
    public List<ReportableEvent> getReportableEvents() {
        return config.getReportableEvents();
    }

    @Nullable
    @Override
    public String getStoreUrl() {
        return config.getStoreUrl();
    }

    @Override
    public boolean isLocationEnabled() {
        return config.isLocationEnabled();
    }

    @Override
    public boolean isViewabilityEnabled() {
        return config.isViewabilityEnabled();
    }

    @Override
    public boolean shouldShowConsent() {
        return config.shouldShowConsent();
    }
}
