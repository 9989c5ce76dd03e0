/*
 * Mutable value object holding banner flags plus phone and tablet keys and bidding slots.
 * Instances come only from the nested builder, whose setters write fields through static
 * package-private helpers. BannerConfigHolder reads the raw keys and slots through the getters and
 * picks one per device. The public getKey and getAmazonBiddingSlot here return null rather than
 * choosing a value.
 */
package com.ads.config.banner;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

public class BannerConfigImpl implements BannerConfig {

    /**
     * Starts false; only the builder can turn it on.
     */
    private boolean amazonBiddingEnabled;
    /**
     * Defaults to true, so a banner stays on unless it is explicitly disabled.
     */
    private boolean enabled = true;
    private String phoneKey;
    private String phoneSlot;
    private String tabletKey;
    private String tabletSlot;

    private BannerConfigImpl() {
    }

    static void setEnabled(BannerConfigImpl config, boolean enabled) {
        config.enabled = enabled;
    }

    static void setAmazonBiddingEnabled(BannerConfigImpl config, boolean enabled) {
        config.amazonBiddingEnabled = enabled;
    }

    static void setPhoneSlot(BannerConfigImpl config, String slot) {
        config.phoneSlot = slot;
    }

    static void setPhoneKey(BannerConfigImpl config, String phoneKey) {
        config.phoneKey = phoneKey;
    }

    static void setTabletSlot(BannerConfigImpl config, String slot) {
        config.tabletSlot = slot;
    }

    static void setTabletKey(BannerConfigImpl config, String tabletKey) {
        config.tabletKey = tabletKey;
    }

    @Override
    public Observable asObservable() {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Nullable
    @Override
    public String getAmazonBiddingSlot() {
        // Always null; slot selection per device happens in BannerConfigHolder through
        // getPhoneSlot and getTabletSlot.
        return null;
    }

    @Nullable
    @Override
    public String getKey() {
        // Always null; key selection per device happens in BannerConfigHolder through getPhoneKey
        // and getTabletKey.
        return null;
    }

    String getPhoneKey() {
        return phoneKey;
    }

    public String getPhoneSlot() {
        return phoneSlot;
    }

    public String getTabletSlot() {
        return tabletSlot;
    }

    String getTabletKey() {
        return tabletKey;
    }

    @Override
    public boolean isAmazonBiddingEnabled() {
        return amazonBiddingEnabled;
    }

    /**
     * Equality rests only on enabled, phoneKey and tabletKey, and two null keys count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerConfigImpl that = (BannerConfigImpl) o;

        if (enabled != that.enabled) return false;
        if (phoneKey != null ? !phoneKey.equals(that.phoneKey) : that.phoneKey != null) return false;
        return tabletKey != null ? tabletKey.equals(that.tabletKey) : that.tabletKey == null;
    }

    @Override
    public int hashCode() {
        // Follows the same three fields as equals. For example, enabled true with both keys null
        // gives 1, then 31*1+0=31, then 31*31+0=961.
        int result = (enabled ? 1 : 0);
        result = 31 * result + (phoneKey != null ? phoneKey.hashCode() : 0);
        result = 31 * result + (tabletKey != null ? tabletKey.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints enabled and both keys only; the bidding flag and slots are left out.
        return "BannerConfigImpl{" +
                "enabled=" + enabled +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                '}';
    }

    /**
     * Wraps one instance created at construction. Each setter writes through the static helpers
     * and returns this, so calls can be chained in any order.
     */
    static class BannerConfigBuilder {

        private BannerConfigImpl config;

        BannerConfigBuilder() {
            config = new BannerConfigImpl();
        }

        BannerConfigBuilder setEnabled(boolean enabled) {
            BannerConfigImpl.setEnabled(config, enabled);
            return this;
        }

        BannerConfigBuilder setAmazonBiddingEnabled(boolean enabled) {
            BannerConfigImpl.setAmazonBiddingEnabled(config, enabled);
            return this;
        }

        BannerConfigBuilder setPhoneSlot(String slot) {
            BannerConfigImpl.setPhoneSlot(config, slot);
            return this;
        }

        BannerConfigBuilder setPhoneKey(String key) {
            BannerConfigImpl.setPhoneKey(config, key);
            return this;
        }

        BannerConfigBuilder setTabletSlot(String slot) {
            BannerConfigImpl.setTabletSlot(config, slot);
            return this;
        }

        BannerConfigBuilder setTabletKey(String key) {
            BannerConfigImpl.setTabletKey(config, key);
            return this;
        }

        /**
         * Hands back the wrapped instance itself rather than a copy, so later setter calls on this
         * builder still affect it.
         */
        public BannerConfigImpl build() {
            return config;
        }
    }
}
