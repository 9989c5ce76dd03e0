package com.brivirel.bigfoot.model.events.marketing

/**
 * Action Marketing Event
 * Will be converted to Marketing Event with "action" name
 */
class ActionMarketingEvent(
    val actionType: String,
    marketingContext: Map<String, String> = emptyMap(),
    system: MarketingSystem
) : MarketingEvent(
    system,
    marketingContext,
    "action"
) {

    /**
     * Runs after MarketingEvent's init, so "type" is added after "system" and "marketing_context".
     */
    init {
        putNullableString("type", actionType)
    }

    companion object
}
