package com.brivirel.bigfoot.model.events.marketing

/**
 * Spot marketing event
 * Will be converted to Marketing Event with "spot" name
 */

class SpotMarketingEvent(
    val spot: String,
    val params: Map<String, String> = emptyMap(),
    system: MarketingSystem
) : MarketingEvent(
    system,
    mutableMapOf(
        "spot" to spot
    ).apply { putAll(params) },
    "spot"
) {

    // The context map is "spot" first and then params, so a "spot" key in params replaces spot.
    companion object
}
