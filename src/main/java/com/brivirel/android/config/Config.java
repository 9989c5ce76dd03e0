/*
 * Gson fills each field from the JSON key in its @SerializedName, so a missing or null key leaves
 * that section null. Callers read every section through a getter. isValid checks only
 * premiumConfiguration, so a valid entry may still have every other section null. ldTrack is the
 * one value with a setter, so it is the only one callers can replace after parsing.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

/**
 * One platforms config entry: the settings of each module for one premium configuration. A section
 * stays null when its key is absent, and its module is then not initialized.
 */
public class Config implements ValidConfig {
    /**
     * The key isValid depends on; if it is absent, the whole entry fails validation.
     */
    @SerializedName("premium_configuration")
    PremiumConfiguration premiumConfiguration;
    /**
     * A plain string, unlike the other entries, which are nested section objects.
     */
    @SerializedName("ld_track")
    String ldTrack;
    @SerializedName("analytics")
    AnalyticsConfig analyticsConfig;
    @SerializedName("adjust")
    AdjustConfig adjustConfig;
    @SerializedName("houston")
    HoustonConfig houstonConfig;
    @SerializedName("transaction_manager")
    TransactionManagerConfig transactionManagerConfig;
    @SerializedName("bigfoot")
    BigFootConfig bigFootConfig;
    @SerializedName("braze")
    BrazeConfig brazeConfig;
    @SerializedName("consent")
    ConsentConfig consentConfig;
    @SerializedName("advertiser")
    AdvertiserConfig advertiserConfig;
    @SerializedName("am4")
    Am4Config am4Config;
    @SerializedName("amplitude")
    AmplitudeConfig amplitudeConfig;
    @SerializedName("web")
    WebConfig webConfig;
    @SerializedName("auth")
    AuthConfig authConfig;

    /**
     * An entry is found by its premium configuration, so one without it can never be used.
     */
    @Override
    public boolean isValid() {
        // Only this field is checked, so each other getter can still return null and callers must
        // test it before use.
        return premiumConfiguration != null;
    }

    public PremiumConfiguration getPremiumConfiguration() {
        return premiumConfiguration;
    }

    public String getLdTrack() {
        return ldTrack;
    }

    /**
     * The only setter here, so getLdTrack returns whatever was set last rather than the parsed
     * value.
     */
    public void setLdTrack(String ldTrack) {
        this.ldTrack = ldTrack;
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    public AdjustConfig getAdjustConfig() {
        return adjustConfig;
    }

    public HoustonConfig getHoustonConfig() {
        return houstonConfig;
    }

    public TransactionManagerConfig getTransactionManagerConfig() {
        return transactionManagerConfig;
    }

    public BigFootConfig getBigFootConfig() {
        return bigFootConfig;
    }

    public BrazeConfig getBrazeConfig() {
        return brazeConfig;
    }

    public ConsentConfig getConsentConfig() {
        return consentConfig;
    }

    public AdvertiserConfig getAdvertiserConfig() {
        return advertiserConfig;
    }

    public Am4Config getAm4Config() {
        return am4Config;
    }

    public AmplitudeConfig getAmplitudeConfig() {
        return amplitudeConfig;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public AuthConfig getAuthConfig() {
        return authConfig;
    }
}
