/*
 * Mutable value object for app-wide settings, created only through the nested builder. The
 * deserializer sets location, viewability, consent, bidding app key and store URL. The
 * redirect-related fields and the reportable event list keep their constructor values because no
 * setter reaches them. GlobalConfigHolder delegates every read to an instance of this class.
 */
package com.ads.config.global;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public class GlobalConfigImpl implements GlobalConfig {

    /**
     * Location and viewability default to true, so a config without those fields leaves them on.
     */
    private boolean locationEnabled = true;
    private boolean viewabilityEnabled = true;
    /**
     * These three fields have no setter, so they always keep these initial values, including the
     * delay of 10000.
     */
    private boolean preventAutoRedirect = false;
    private long preventAutoRedirectDelay = 10000L;
    private boolean autoRedirectWebViewData = false;
    private boolean shouldShowConsent = false;
    private String amazonBiddingAppKey;
    private String storeUrl;
    /**
     * Declared as a raw List but always holds ReportableEvent values, which getReportableEvents
     * returns as typed.
     */
    private List reportableEvents;

    private GlobalConfigImpl() {
        // Arrays.asList gives a fixed-size list, so callers of getReportableEvents cannot add or
        // remove entries without an UnsupportedOperationException.
        reportableEvents = Arrays.<ReportableEvent>asList(ReportableEvent.IMPRESSION, ReportableEvent.CLICK, ReportableEvent.ILRD);
    }

    static void setAmazonBiddingAppKey(GlobalConfigImpl config, String amazonBiddingAppKey) {
        config.amazonBiddingAppKey = amazonBiddingAppKey;
    }

    static void setLocationEnabled(GlobalConfigImpl config, boolean locationEnabled) {
        config.locationEnabled = locationEnabled;
    }

    static void setShouldShowConsent(GlobalConfigImpl config, boolean shouldShowConsent) {
        config.shouldShowConsent = shouldShowConsent;
    }

    static void setStoreUrl(GlobalConfigImpl config, String storeUrl) {
        config.storeUrl = storeUrl;
    }

    static void setViewabilityEnabled(GlobalConfigImpl config, boolean viewabilityEnabled) {
        config.viewabilityEnabled = viewabilityEnabled;
    }

    @Override
    public Observable asObservable() {
        return null;
    }

    /**
     * Compares the six primitive fields and the two strings, with two null strings counting as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlobalConfigImpl that = (GlobalConfigImpl) o;

        if (locationEnabled != that.locationEnabled) return false;
        if (viewabilityEnabled != that.viewabilityEnabled) return false;
        if (preventAutoRedirect != that.preventAutoRedirect) return false;
        if (preventAutoRedirectDelay != that.preventAutoRedirectDelay) return false;
        if (autoRedirectWebViewData != that.autoRedirectWebViewData) return false;
        if (shouldShowConsent != that.shouldShowConsent) return false;
        if (amazonBiddingAppKey != null ? !amazonBiddingAppKey.equals(that.amazonBiddingAppKey) : that.amazonBiddingAppKey != null) return false;
        return storeUrl != null ? storeUrl.equals(that.storeUrl) : that.storeUrl == null;
    }

    @Nullable
    public String getAmazonBiddingAppKey() {
        return amazonBiddingAppKey;
    }

    @Override
    public List<ReportableEvent> getReportableEvents() {
        return reportableEvents;
    }

    @Nullable
    public String getStoreUrl() {
        return storeUrl;
    }

    @Override
    public int hashCode() {
        int result = (locationEnabled ? 1 : 0);
        result = 31 * result + (viewabilityEnabled ? 1 : 0);
        result = 31 * result + (preventAutoRedirect ? 1 : 0);
        // Folds the long into an int by XOR-ing its high and low halves. For example, the default
        // 10000 has zero high bits, so it adds 10000. The default config reaches
        // 31*992+10000=40752 at this step.
        result = 31 * result + (int) (preventAutoRedirectDelay ^ (preventAutoRedirectDelay >>> 32));
        result = 31 * result + (autoRedirectWebViewData ? 1 : 0);
        result = 31 * result + (shouldShowConsent ? 1 : 0);
        result = 31 * result + (amazonBiddingAppKey != null ? amazonBiddingAppKey.hashCode() : 0);
        result = 31 * result + (storeUrl != null ? storeUrl.hashCode() : 0);
        // The list is never null because the constructor always assigns it.
        result = 31 * result + reportableEvents.hashCode();
        return result;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isViewabilityEnabled() {
        return viewabilityEnabled;
    }

    @Override
    public boolean shouldShowConsent() {
        return shouldShowConsent;
    }

    @Override
    public String toString() {
        return "GlobalConfigImpl{" +
                "location=" + locationEnabled +
                ", viewability=" + viewabilityEnabled +
                ", preventAutoRedirect=" + preventAutoRedirect +
                ", preventAutoRedirectDelay=" + preventAutoRedirectDelay +
                ", autoRedirectWebViewData=" + autoRedirectWebViewData +
                ", shouldShowConsent=" + shouldShowConsent +
                ", amazonBiddingAppKey='" + amazonBiddingAppKey + '\'' +
                ", storeUrl='" + storeUrl + '\'' +
                ", reportableEvent='" + reportableEvents + '\'' +
                '}';
    }

    /**
     * Wraps one instance created at construction, so every built config starts with the default
     * event list. Setters write through the static helpers and return this for chaining.
     */
    static class GlobalConfigBuilder {

        private GlobalConfigImpl config;

        GlobalConfigBuilder() {
            config = new GlobalConfigImpl();
        }

        GlobalConfigBuilder setAmazonBiddingAppKey(String amazonBiddingAppKey) {
            GlobalConfigImpl.setAmazonBiddingAppKey(config, amazonBiddingAppKey);
            return this;
        }

        GlobalConfigBuilder setLocationEnabled(boolean enabled) {
            GlobalConfigImpl.setLocationEnabled(config, enabled);
            return this;
        }

        GlobalConfigBuilder setShouldShowConsent(boolean shouldShowConsent) {
            GlobalConfigImpl.setShouldShowConsent(config, shouldShowConsent);
            return this;
        }

        GlobalConfigBuilder setStoreUrl(String storeUrl) {
            GlobalConfigImpl.setStoreUrl(config, storeUrl);
            return this;
        }

        GlobalConfigBuilder setViewabilityEnabled(boolean enabled) {
            GlobalConfigImpl.setViewabilityEnabled(config, enabled);
            return this;
        }

        /**
         * Returns the wrapped instance itself, so further setter calls on this builder still
         * change it.
         */
        public GlobalConfigImpl build() {
            return config;
        }
    }
}
