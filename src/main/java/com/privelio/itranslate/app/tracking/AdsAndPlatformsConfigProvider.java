/*
 * Supplies fixed answers to the platforms infrastructure and advertiser interfaces: two asset file
 * names, the GOOGLE distribution type, non-debug mode, advertiser on, asset-only config, server
 * encryption on, and a set of app activity classes. Six other answers are not chosen here and come
 * from each interface's DefaultImpls, called with this instance. The class has no fields, so the
 * constant methods return equal values on every call.
 */
package com.privelio.itranslate.app.tracking;

import com.brivirel.ads.AdvertiserApi;
import com.brivirel.android.config.DistributionType;
import com.brivirel.android.config.PremiumConfiguration;
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider;
import com.brivirel.android.verification.analytics.VerificationToTrackSelector;
import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity;
import com.privelio.itranslate.app.activities.FullscreenActivity;
import com.privelio.itranslate.app.activities.LaunchActivity;
import com.privelio.itranslate.app.activities.NavigationActivity;
import com.privelio.itranslate.app.activities.SettingsActivity;
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity;
import com.privelio.itranslate.app.activities.VoiceRecordingActivity;
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity;
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity;
import com.privelio.itranslate.app.lens.view.LensActivity;
import com.privelio.itranslate.app.lens.view.LensFullscreenActivity;
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity;
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity;
import com.privelio.itranslate.app.onboarding.OnBoardingActivity;
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyActivity;
import com.privelio.itranslate.app.subscriptions.activity.ProActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class AdsAndPlatformsConfigProvider implements PlatformsInfrastructureConfigProvider, AdvertiserApi {
    /**
     * This override and the next five delegate to DefaultImpls, which keeps each interface's own
     * default. Returning a constant in place of one of these calls replaces that default for this
     * app.
     */
    @Override
    public VerificationToTrackSelector verificationToTrackSelector() {
        return PlatformsInfrastructureConfigProvider.DefaultImpls.verificationToTrackSelector(this);
    }

    @Override
    public String advertiserConfigUrl() {
        return AdvertiserApi.DefaultImpls.advertiserConfigUrl(this);
    }

    @Override
    public PremiumConfiguration getCurrentPremiumConfiguration() {
        return PlatformsInfrastructureConfigProvider.DefaultImpls.getCurrentPremiumConfiguration(this);
    }

    @Override
    public boolean isCustomABTest() {
        return PlatformsInfrastructureConfigProvider.DefaultImpls.isCustomABTest(this);
    }

    @Override
    public boolean isDevAnalyticsEnabled() {
        return PlatformsInfrastructureConfigProvider.DefaultImpls.isDevAnalyticsEnabled(this);
    }

    @Override
    public boolean enableTestAds() {
        return AdvertiserApi.DefaultImpls.enableTestAds(this);
    }

    /**
     * The platforms configuration is named as a bare asset file name, with no directory part. The
     * ads default configuration is named the same way by advertiserDefaultConfigAssetPath.
     */
    @Override
    public String getConfigAssetPath() {
        return "brivirel_platforms_config.json";
    }

    @Override
    public DistributionType getDistribution() {
        return DistributionType.GOOGLE;
    }

    /**
     * Always false, whatever the build, so isDebug never reports debug mode.
     */
    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * isAdvertiserEnabled, useAssetConfigOnly and isServerEncryptionEnabled all return true
     * without reading any runtime state. isDebug is the only constant boolean here that returns
     * false.
     */
    @Override
    public boolean isAdvertiserEnabled() {
        return true;
    }

    @Override
    public String advertiserDefaultConfigAssetPath() {
        return "brivirel_default_ads_config.json";
    }

    @Override
    public boolean useAssetConfigOnly() {
        return true;
    }

    /**
     * Each call builds a new set of 16 distinct activity classes, and Kotlin's setOf keeps them in
     * the order listed. An activity class missing from this list is absent from the result, so a
     * new screen must be added here to be included.
     */
    @Override
    public Set provideAppActivities() {
        return SetsKt.setOf(new Class[]{LaunchActivity.class, DialectPickerActivity.class, VoiceRecordingActivity.class, ConjugationCardsActivity.class, TranslationSuggestionActivity.class, OfflinePackActivity.class, SettingsActivity.class, AdvancedPreferencesActivity.class, FullscreenActivity.class, OfflinePacksDownloadProgressActivity.class, OnBoardingActivity.class, PrivacyPolicyActivity.class, NavigationActivity.class, LensFullscreenActivity.class, LensActivity.class, ProActivity.class});
    }

    @Override
    public boolean isServerEncryptionEnabled() {
        return true;
    }
}
