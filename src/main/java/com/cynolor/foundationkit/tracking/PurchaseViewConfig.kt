/*
 * Carries the string map stored under JSON key "cta", mapped for both Gson and Moshi's generated
 * adapter.
 */
package com.cynolor.foundationkit.tracking

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.squareup.moshi.JsonClass
import com.google.gson.annotations.SerializedName

@Keep
@JsonClass(generateAdapter = true)
data class PurchaseViewConfig(
        @SerializedName("cta") @Expose val callToAction: Map<String, String>
)
