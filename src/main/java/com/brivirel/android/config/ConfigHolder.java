/*
 * Plain holder for the parsed configuration: a list of app-level distribution configs under "app"
 * and a list of platform-level ones under "platforms". The fields are package-private so the type
 * adapter in the same package fills them directly, and either one is null when its key is absent
 * from the JSON.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigHolder {

    @SerializedName("app")
    ArrayList<DistributionConfig<AppConfig>> appConfigs;

    @SerializedName("platforms")
    ArrayList<DistributionConfig<Config>> platformDistributionConfigs;

    public ArrayList<DistributionConfig<AppConfig>> getAppConfigs() {
        return appConfigs;
    }

    public ArrayList<DistributionConfig<Config>> getPlatformDistributionConfigs() {
        return platformDistributionConfigs;
    }

    public void setAppConfigs(ArrayList<DistributionConfig<AppConfig>> appConfigs) {
        this.appConfigs = appConfigs;
    }

    public void setPlatformDistributionConfigs(ArrayList<DistributionConfig<Config>> platformDistributionConfigs) {
        this.platformDistributionConfigs = platformDistributionConfigs;
    }
}
