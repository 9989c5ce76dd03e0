/*
 * Describes one series entry in the payload. Its session may be null, and provideGson's Gson
 * writes that as a JSON null.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.brivirel.bigfoot.util.Parameters
import com.google.gson.annotations.SerializedName

@Keep
data class PayloadSeries constructor(
    val id: String,
    @SerializedName("start_date") val startDate: String,
    val type: String,
    val session: PayloadSessionShort?,
    val params: Parameters
)
