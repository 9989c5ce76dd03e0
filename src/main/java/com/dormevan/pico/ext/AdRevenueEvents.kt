/*
 * Turns one ad revenue report into an "AdsRevenue" event and tracks it. The public trackAdRevenue
 * passes its arguments unchanged to the internal builder, then hands the built event to the
 * holder's track. The builder nests the ad fields inside an "action_info" object, next to an
 * "action_kind" of "ad_revenue".
 */
package com.dormevan.pico.ext

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent

/**
 * Gets ad revenue event.
 */
internal fun PicoEvent.Companion.adRevenueEvent(
    type: String,
    location: String,
    responseId: String?,
    unitId: String,
    mediator: String,
    network: String?,
    currencyCode: String,
    value: Float,
    additionalInfo: AdditionalInfo,
): PicoEvent {
    val actionInfo = AdditionalInfo().apply {
        putString("action_kind", "ad_revenue")
        // The caller's additionalInfo is merged into this inner action_info object, after the ad
        // fields are set, not into the outer payload.
        putObject(
            "action_info",
            AdditionalInfo().apply {
                putString("ad_type", type)
                putString("ad_location", location)
                // A null responseId or network leaves its key out rather than storing a null
                // value.
                responseId?.let { putString("ad_response_id", it) }
                putString("ad_unit_id", unitId)
                putString("ad_mediator", mediator)
                network?.let { putString("ad_network", it) }
                // Currency and amount sit together in their own nested "ad_revenue" object.
                putObject(
                    "ad_revenue",
                    AdditionalInfo().apply {
                        putString("currency", currencyCode)
                        putFloat("value", value)
                    }
                )
            }.merge(additionalInfo)
        )
    }
    return PicoEvent.create("AdsRevenue", actionInfo)
}

/**
 * Track ad revenue.
 */
public fun PicoConfigHolder.trackAdRevenue(
    type: String,
    location: String,
    responseId: String?,
    unitId: String,
    mediator: String,
    network: String?,
    currencyCode: String,
    value: Float,
    additionalInfo: AdditionalInfo = AdditionalInfo(),
) {
    track(
        PicoEvent.Companion.adRevenueEvent(
            type = type,
            location = location,
            responseId = responseId,
            unitId = unitId,
            mediator = mediator,
            network = network,
            currencyCode = currencyCode,
            value = value,
            additionalInfo = additionalInfo,
        )
    )
}
