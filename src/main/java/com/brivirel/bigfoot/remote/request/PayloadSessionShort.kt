/*
 * Reduced session record holding the id, start date and time spent, nested inside PayloadSession
 * for Gson.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayloadSessionShort(
    val id: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("time_spent") val timeSpent: Float
)
