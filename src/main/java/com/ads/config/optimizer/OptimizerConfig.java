/*
 * Read access to the per-format ad configs (app open, banner, global, inter, native, rewarded),
 * each declared non-null, plus two diagnostics that log the active and the cached config JSON.
 */
package com.ads.config.optimizer;

import androidx.annotation.NonNull;

import com.ads.config.appopen.AppOpenConfig;
import com.ads.config.banner.BannerConfig;
import com.ads.config.global.GlobalConfig;
import com.ads.config.inter.InterConfig;
import com.ads.config.nativ.NativeConfig;
import com.ads.config.rewarded.RewardedConfig;

public interface OptimizerConfig {
    @NonNull AppOpenConfig getAppOpenConfig();

    @NonNull BannerConfig getBannerConfig();

    @NonNull GlobalConfig getGlobalConfig();

    @NonNull InterConfig getInterConfig();

    @NonNull NativeConfig getNativeConfig();

    @NonNull RewardedConfig getRewardedConfig();

    void logActiveConfig();

    void logCachedConfig();
}
