/*
 * Records the application_data section of the request body. Each property is read once, when the
 * object is created, from ApplicationInfo, UserInfo, DeviceInfo or the session config. Gson writes
 * the properties under their snake_case names.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.brivirel.bigfoot.session.BigFootSessionManager
import com.brivirel.device.info.ApplicationInfo
import com.brivirel.device.info.DeviceInfo
import com.brivirel.device.info.UserInfo
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
class ApplicationData {

    @SerializedName("bundle_identifier")
    val bundleIdentifier = ApplicationInfo.packageName

    @SerializedName("app_version")
    val appVersion = ApplicationInfo.appVersion

    @SerializedName("build_version")
    val buildVersion = ApplicationInfo.buildVersion?.toString()

    @SerializedName("country_code")
    val countryCode = UserInfo.country.uppercase(Locale.ENGLISH)

    @SerializedName("distribution_type")
    val distributionType = BigFootSessionManager.config.distributionType

    @SerializedName("installer")
    val installer = DeviceInfo.installer
}
