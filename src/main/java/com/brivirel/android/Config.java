package com.brivirel.android;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fluent setup object. init() hands it to BrivirelSdk, where only the first config passed in is
 * kept.
 */
public class Config {
    private Application application;
    private String adjustEventToken;
    private String applicationLaunchToken;
    private String ldTrackId;

    Config(Application application) {
        this.application = application;
    }

    /**
     * @param token adjust launch event token
     * @return this config
     */
    @NonNull
    public Config adjustEventToken(@NonNull String token) {
        this.adjustEventToken = token;
        return this;
    }

    @NonNull
    public Config applicationLaunchToken(@NonNull String token) {
        this.applicationLaunchToken = token;
        return this;
    }

    @Nullable
    public String getAdjustEventToken() {
        return adjustEventToken;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }

    @Nullable
    public String getApplicationLaunchToken() {
        return applicationLaunchToken;
    }

    @Nullable
    public String getLdTrackId() {
        return ldTrackId;
    }

    /**
     * BrivirelSdk.setLdTrackId also calls this after init, so the value can change on a config that
     * is already in use.
     */
    @Nullable
    public Config ldTrackId(@Nullable String ldTrackId) {
        this.ldTrackId = ldTrackId;
        return this;
    }

    /**
     * Initialize the sdk
     */
    public void init() {
        BrivirelSdk.init(this);
    }
}
