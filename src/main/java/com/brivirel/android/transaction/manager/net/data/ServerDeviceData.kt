/*
 * Holds the device, app and tracking details sent to the server as one Gson-serialized object.
 * Four properties are annotated with snake_case JSON keys. Every other property is written under
 * the key that the Gson instance's naming policy derives from its Kotlin name.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

import com.brivirel.bigfoot.util.Parameters
import com.google.gson.annotations.SerializedName

/**
 * Non-null properties such as idfv, androidId and billingVersion must be supplied when built in
 * Kotlin. Nullable ones may be null, and Gson omits those keys unless serializeNulls is enabled.
 */
@Keep
data class ServerDeviceData(
    val gpsAdid: String?,
    val idfv: String,
    val trackingEnabled: Int,
    val bundleId: String,
    val appVersion: String?,
    val appVersionShort: String?,
    val deviceType: String?,
    val deviceName: String,
    val osName: String,
    val osVersion: String,
    val language: String?,
    val country: String?,
    val hardwareName: String,
    val cpuType: String?,
    val appToken: String?,
    val environment: String,
    val androidUuid: String?,
    val adjustClientSdk: String?,
    val adjustSubscriptionVersion: String,
    val ldTrackId: String?,
    val adjustId: String?,
    @SerializedName("data_sharing_consent")
    val consent: String?,
    val integrations: Parameters?,
    val customProperties: Map<String, String>?,
    @SerializedName("payment_info")
    val paymentInfo: String?,
    @SerializedName("mosaic_auth_id")
    val mosaicAuthId: String?,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("android_id")
    val androidId: String,
    @SerializedName("billing_version")
    val billingVersion: String
)
