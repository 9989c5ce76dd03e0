/*
 * Holds the rewarded settings as plain values. Its builder sets enabled and both keys on one
 * instance, and equals, hashCode and toString all use those same three fields, so two configs with
 * equal fields compare and hash alike.
 */
package com.ads.config.rewarded;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.Objects;

/**
 * Value object filled by its builder; RewardedConfigHolder picks the phone or tablet key.
 */
public class RewardedConfigImpl implements RewardedConfig {

    /**
     * enabled starts true, so a config built without withEnabled counts as on.
     */
    private boolean enabled = true;
    private String phoneKey;
    private String tabletKey;

    /**
     * The private constructor leaves Builder as the only way to create an instance.
     */
    private RewardedConfigImpl() {
    }

    @Override
    public Observable<Integer> asObservable() {
        return null;
    }

    @Nullable
    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    String getPhoneKey() {
        return phoneKey;
    }

    String getTabletKey() {
        return tabletKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so an instance of a subclass never equals a
        // plain one.
        if (o == null || getClass() != o.getClass()) return false;
        RewardedConfigImpl that = (RewardedConfigImpl) o;
        return enabled == that.enabled && Objects.equals(phoneKey, that.phoneKey)
                && Objects.equals(tabletKey, that.tabletKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, phoneKey, tabletKey);
    }

    @Override
    public String toString() {
        return "RewardedConfigImpl{" +
                "enabled=" + enabled +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                '}';
    }

    static class Builder {
        /**
         * Each Builder owns one instance, and build returns that same object. Setters called after
         * build therefore change the config already returned.
         */
        private final RewardedConfigImpl config = new RewardedConfigImpl();

        Builder withEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder withPhoneKey(String key) {
            config.phoneKey = key;
            return this;
        }

        Builder withTabletKey(String key) {
            config.tabletKey = key;
            return this;
        }

        RewardedConfigImpl build() {
            return config;
        }
    }
}
