/*
 * Kinds of events that can be reported, each mapped by Gson to the lowercase name given. @Keep
 * keeps the enum from being removed during code shrinking.
 */
package com.ads.config.global;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum ReportableEvent {
    @SerializedName("request")
    REQUEST,
    @SerializedName("click")
    CLICK,
    @SerializedName("impression")
    IMPRESSION,
    @SerializedName("error")
    ERROR,
    @SerializedName("ilrd")
    ILRD,
    @SerializedName("close")
    CLOSE;
}
