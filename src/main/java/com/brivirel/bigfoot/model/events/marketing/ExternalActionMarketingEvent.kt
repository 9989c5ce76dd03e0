package com.brivirel.bigfoot.model.events.marketing

/**
 * External Action Marketing Event
 * Will be converted to Marketing Event with "external_action" name
 */

class ExternalActionMarketingEvent(
    val source: SessionSource,
    marketingContext: Map<String, String> = emptyMap(),
    system: MarketingSystem,
    val isSessionSource: Boolean = true,
) : MarketingEvent(
    system,
    marketingContext,
    "external_action"
) {

    /**
     * Stores the source's name, such as "push" for Push. isSessionSource is not written as a
     * field.
     */
    init {
        putNullableString("source", source.name)
    }

    companion object
}
