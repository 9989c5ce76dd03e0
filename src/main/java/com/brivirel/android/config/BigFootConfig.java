/*
 * Holds BigFoot event-sending settings filled by BigFootConfig$TypeAdapter and exposed through
 * getters only. Every field is a reference type, so each may be null when its key was absent from
 * the JSON.
 */
package com.brivirel.android.config;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BigFootConfig {

    @SerializedName("submit_url")
    String submitUrl;

    @SerializedName("app_sku")
    String appSku;

    @SerializedName("events_batch_sending_interval")
    Long eventsBatchSendingInterval;

    /**
     * Boxed so that an absent flag is null, which lets callers tell unset from false.
     */
    @SerializedName("mute")
    Boolean mute;

    @SerializedName("send_payload_without_events")
    Boolean sendPayloadWithoutEvents;

    @SerializedName("events_batch_size")
    Integer eventsBatchSize;

    @SerializedName("events_batch_max_size")
    Integer eventsBatchMaxSize;

    @SerializedName("parameters")
    HashMap<String, String> parameters;

    /**
     * Returns null when app_sku was absent from the input.
     */
    public String getAppSku() {
        return appSku;
    }

    @Nullable
    public Integer getEventsBatchMaxSize() {
        return eventsBatchMaxSize;
    }

    @Nullable
    public Long getEventsBatchSendingInterval() {
        return eventsBatchSendingInterval;
    }

    @Nullable
    public Integer getEventsBatchSize() {
        return eventsBatchSize;
    }

    @Nullable
    public Boolean getMute() {
        return mute;
    }

    @Nullable
    public HashMap<String, String> getParameters() {
        return parameters;
    }

    @Nullable
    public Boolean getSendPayloadWithoutEvents() {
        return sendPayloadWithoutEvents;
    }

    /**
     * Returns null when submit_url was absent from the input.
     */
    public String getSubmitUrl() {
        return submitUrl;
    }
}
