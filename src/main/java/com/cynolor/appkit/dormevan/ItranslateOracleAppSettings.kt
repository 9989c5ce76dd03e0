/*
 * Moshi model for app settings parsed from JSON, where each @Json name maps a JSON key to a
 * property. With the generated Kotlin adapter, a key missing from the JSON falls back to the
 * property's default value. Only priceIncreasePopupConfigurations is nullable, and it defaults to
 * null. The route defaults to "androidPaywall" for both the default case and app open.
 */
package com.cynolor.appkit.dormevan

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ItranslateOracleAppSettings(
    @Json(name = "skus_variation") val skusVariation: String = "",
    @Json(name = "web_paywalls") val webPaywalls: Map<String, WebPaywallsConfiguration> = emptyMap(),
    @Json(name = "price_increase_popup_configurations") val priceIncreasePopupConfigurations: List<PriceIncreasePopupConfigurationEntity>? = null,
    @Json(name = "is_in_app_tracking_enabled") val isInAppTrackingEnabled: Boolean = false,
    @Json(name = "is_injet_enabled") val isInjetEnabled: Boolean = false,
    @Json(name = "injet_versioning_file_url") val injetVersioningFileUrl: String = "https://builds.config.example/app-android/versioning.json",
    @Json(name = "route_for_trigger") val injetRouteForTrigger: InjetRouteConfiguration = InjetRouteConfiguration("androidPaywall", "androidPaywall"),
    @Json(name = "should_present_injet_full_screen") val shouldPresentInjetFullScreen: Boolean = false,
)
