/*
 * Captures device, OS, locale and carrier details once, when the object is created, for the
 * device_data section of the request body.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.brivirel.device.info.DeviceInfo
import com.brivirel.device.info.OSInfo
import com.brivirel.device.info.UserInfo
import com.google.gson.annotations.SerializedName

@Keep
class DeviceData {
    @SerializedName("device_name")
    val deviceName = DeviceInfo.deviceName

    @SerializedName("device_type")
    val deviceType = DeviceInfo.deviceType

    @SerializedName("hardware_name")
    val hardwareName = DeviceInfo.hardwareName

    @SerializedName("idfa")
    val idfa = DeviceInfo.idfa

    @SerializedName("idfv")
    val idfv = DeviceInfo.idfv

    /**
     * The value is inverted: true means limit ad tracking is off, so tracking is allowed.
     */
    @SerializedName("is_advertising_tracking_enabled")
    val isAdvertisingTrackingEnabled = !DeviceInfo.isLimitAdTrackingEnabled

    @SerializedName("language_code")
    val languageCode = UserInfo.language

    /**
     * The value comes from the same source as languageCode, so both keys carry UserInfo.language.
     */
    @SerializedName("locale_identifier")
    val localeIdentifier = UserInfo.language

    /**
     * model_name is filled from the manufacturer value.
     */
    @SerializedName("model_name")
    val modelName = DeviceInfo.deviceManufacturer

    /**
     * os_build carries the API level rather than a build string.
     */
    @SerializedName("os_build")
    val osBuild = OSInfo.apiLevel

    @SerializedName("os_name")
    val osName = OSInfo.osName

    @SerializedName("os_version")
    val osVersion = OSInfo.osVersion

    @SerializedName("time_zone")
    val timezone = UserInfo.timezone

    /**
     * time_zone and time_zone_identifier come from two separate UserInfo values, timezone and
     * timezoneId.
     */
    @SerializedName("time_zone_identifier")
    val timezoneIdentifier = UserInfo.timezoneId

    @SerializedName("carrier_name")
    val carrierName = UserInfo.carrierName

    @SerializedName("carrier_iso")
    val carrierIso = UserInfo.carrierIso
}
