/*
 * Premium offering kinds, serialized as the lowercase strings mapped in PremiumType$TypeAdapter.
 */
package com.brivirel.android.config;

import com.google.gson.annotations.SerializedName;

public enum PremiumType {
    @SerializedName("subscription_only")
    SUBSCRIPTION_ONLY,
    @SerializedName("inapp_only")
    INAPP_ONLY,
    @SerializedName("full")
    FULL,

}
