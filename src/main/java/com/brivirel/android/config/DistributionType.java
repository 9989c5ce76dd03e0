/*
 * Distribution channels a config can target; the SerializedName strings match the ones in the
 * lookup tables of DistributionType$TypeAdapter.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public enum DistributionType {

    @SerializedName("google")
    GOOGLE,
    @SerializedName("oem")
    OEM,
    @SerializedName("samsung")
    SAMSUNG,
    @SerializedName("amazon")
    AMAZON,
    @SerializedName("china")
    CHINA,
    @SerializedName("huawei")
    HUAWEI,
    @SerializedName("huawei_cn")
    HUAWEI_CHINA,
    @SerializedName("other")
    OTHER
}
