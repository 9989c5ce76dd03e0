/*
 * Moshi-mapped record pairing a SKU with the millisecond timestamp read from
 * increase_started_at_millis.
 */
package com.cynolor.appkit.dormevan

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PriceIncreasePopupConfigurationEntity(
    @Json(name = "sku") val sku: String,
    @Json(name = "increase_started_at_millis") val increaseStartedAtMillis: Long,
)
