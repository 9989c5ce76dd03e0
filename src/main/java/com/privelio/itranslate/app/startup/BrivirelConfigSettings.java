package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;

import com.brivirel.android.config.DistributionType;
import com.brivirel.android.config.PremiumConfiguration;
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider;
import com.brivirel.android.verification.analytics.VerificationToTrackSelector;
import com.privelio.itranslate.app.utils.AppStore;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Fixed answers for the server encryption, debug, config asset and distribution settings. The
 * remaining ones take the interface defaults.
 */
public final class BrivirelConfigSettings implements PlatformsInfrastructureConfigProvider {
    @Override
    public boolean isServerEncryptionEnabled() {
        return true;
    }

    @Override
    public boolean isDevAnalyticsEnabled() {
        return PlatformsInfrastructureConfigProvider.super.isDevAnalyticsEnabled();
    }

    @Override
    @NonNull
    public String getConfigAssetPath() {
        return "brivirel_platforms_config.json";
    }

    @Override
    public boolean isCustomABTest() {
        return PlatformsInfrastructureConfigProvider.super.isCustomABTest();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    @NonNull
    public DistributionType getDistribution() {
        // Compares the literal "googlePlay" against each store value, and the first match wins.
        // Both Huawei stores give DistributionType.HUAWEI. If nothing matches, the result falls back to
        // DistributionType.GOOGLE.
        return
                Intrinsics.areEqual("googlePlay", AppStore.GOOGLE_PLAY.getValue()) ? DistributionType.GOOGLE :
                        Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_REST_OF_WORLD.getValue()) ? DistributionType.HUAWEI :
                                Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_CHINA.getValue()) ? DistributionType.HUAWEI : DistributionType.GOOGLE;
    }

    @Override
    @NotNull
    public VerificationToTrackSelector verificationToTrackSelector() {
        return PlatformsInfrastructureConfigProvider.super.verificationToTrackSelector();
    }

    @Override
    @NotNull
    public PremiumConfiguration getCurrentPremiumConfiguration() {
        return PlatformsInfrastructureConfigProvider.super.getCurrentPremiumConfiguration();
    }
}
