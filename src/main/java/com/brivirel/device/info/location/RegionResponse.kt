/*
 * Holds the region reply. Gson reads iso_region and generated_at into these fields.
 */
package com.brivirel.device.info.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegionResponse(
    @SerializedName("iso_region")
    val region: String,
    @SerializedName("generated_at")
    val generatedDate: String,
)
