/*
 * Gson request model for one session, with snake_case JSON keys from @SerializedName; the first
 * and last sessions nest as short records and may be null.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.brivirel.bigfoot.util.Parameters
import com.google.gson.annotations.SerializedName

@Keep
data class PayloadSession(
    val id: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("time_spent") val timeSpent: Float,
    @SerializedName("session_number") val sessionNumber: Int,
    val context: Parameters,
    val properties: Parameters,
    @SerializedName("first_session") val firstSession: PayloadSessionShort?,
    @SerializedName("last_session") val lastSession: PayloadSessionShort?
)
