/*
 * Moshi-mapped paywall settings: a link string plus a string-to-string products map.
 */
package com.cynolor.appkit.dormevan

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebPaywallsConfiguration(
    @Json(name = "link") val link: String,
    @Json(name = "products") val products: Map<String, String>,
)
