package com.cynolor.foundationkit;

/**
 * Provides access to app-specific information.
 */
public interface AppInfoProvider {

    /**
     * Plain getters; the interface sets no format for the strings.
     */
    String getBrand();

    String getUserAgent();

    String getBuildNumber();

    String getAppVersion();

    String getBundleId();
}
