/*
 * Pairs a distribution channel with the list of configs of type T that apply to it, as read from
 * the "distribution_type" and "configs" keys. Either field is null when its key is absent from the
 * JSON.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistributionConfig<T extends ValidConfig> {

    @SerializedName("distribution_type")
    DistributionType distributionType;

    @SerializedName("configs")
    ArrayList<T> configs;

    public ArrayList<T> getConfigs() {
        return configs;
    }

    public DistributionType getDistributionType() {
        return distributionType;
    }

    public void setConfigs(ArrayList<T> configs) {
        this.configs = configs;
    }

    public void setDistributionType(DistributionType distributionType) {
        this.distributionType = distributionType;
    }

}
