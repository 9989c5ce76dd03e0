package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Request body
 */
@Keep
class Payload(
    @SerializedName("request_date") val requestDate: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("app_sku") val appSku: String,
    val source: Source,
    @SerializedName("application_data") val applicationData: ApplicationData,
    @SerializedName("device_data") val deviceData: DeviceData,
    val sessions: List<PayloadSession>,
    val events: List<PayloadEvent>,
    val series: List<PayloadSeries>
)
