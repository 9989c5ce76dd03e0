/*
 * Gson model naming the event source, its SDK version and environment, with snake_case keys.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Source(
    val name: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    val environment: String
)
