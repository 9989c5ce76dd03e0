/*
 * Gson model of the web payment JSON; @Keep preserves the field names that Gson matches by
 * reflection.
 */
package com.brivirel.android.transaction.manager.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class PaymentInfo(
    val system: String,
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("subscription_ids") val subscriptionId: List<String>?
)
