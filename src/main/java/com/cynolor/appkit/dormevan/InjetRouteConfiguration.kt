/*
 * Moshi-parsed pair of route names, one for the default case and one for app open.
 */
package com.cynolor.appkit.dormevan

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class InjetRouteConfiguration(
    @Json(name = "default") val default: String,
    @Json(name = "appOpen") val appOpen: String
)
