/*
 * Mutable value object holding the app-open flag and the phone and tablet keys as parsed.
 * Instances come only from the nested builder, whose setters write fields through static
 * package-private helpers. Holders read the raw keys through package-private getters and choose
 * one per device, so the public getKey here is not used for selection.
 */
package com.ads.config.appopen;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

public class AppOpenConfigImpl implements AppOpenConfig {

    /**
     * Defaults to true, so a config with no enabled field stays on.
     */
    private boolean enabled = true;
    private String phoneKey;
    private String tabletKey;

    private AppOpenConfigImpl() {
    }

    static void setEnabled(AppOpenConfigImpl config, boolean enabled) {
        config.enabled = enabled;
    }

    static void setPhoneKey(AppOpenConfigImpl config, String phoneKey) {
        config.phoneKey = phoneKey;
    }

    static void setTabletKey(AppOpenConfigImpl config, String tabletKey) {
        config.tabletKey = tabletKey;
    }

    @Override
    public Observable asObservable() {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Always returns null; the device-specific key is chosen in AppOpenConfigHolder from
     * getPhoneKey and getTabletKey.
     */
    @Nullable
    @Override
    public String getKey() {
        return null;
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
        if (o == null || getClass() != o.getClass()) return false;

        AppOpenConfigImpl that = (AppOpenConfigImpl) o;

        if (enabled != that.enabled) return false;
        if (phoneKey != null ? !phoneKey.equals(that.phoneKey) : that.phoneKey != null) return false;
        return tabletKey != null ? tabletKey.equals(that.tabletKey) : that.tabletKey == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with null keys counting as 0, so
        // equal configs hash alike.
        int result = (enabled ? 1 : 0);
        result = 31 * result + (phoneKey != null ? phoneKey.hashCode() : 0);
        result = 31 * result + (tabletKey != null ? tabletKey.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AppOpenConfigImpl{" +
                "enabled=" + enabled +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                '}';
    }

    /**
     * Wraps a single instance created at construction; each setter mutates it and returns the
     * builder for chaining.
     */
    static class AppOpenConfigBuilder {

        private AppOpenConfigImpl config;

        AppOpenConfigBuilder() {
            config = new AppOpenConfigImpl();
        }

        AppOpenConfigBuilder setEnabled(boolean enabled) {
            AppOpenConfigImpl.setEnabled(config, enabled);
            return this;
        }

        AppOpenConfigBuilder setPhoneKey(String key) {
            AppOpenConfigImpl.setPhoneKey(config, key);
            return this;
        }

        AppOpenConfigBuilder setTabletKey(String key) {
            AppOpenConfigImpl.setTabletKey(config, key);
            return this;
        }

        /**
         * Returns the wrapped instance itself, so further setter calls on the same builder still
         * change it.
         */
        public AppOpenConfigImpl build() {
            return config;
        }
    }
}
