/*
 * Base for MARKETING events: the name chosen by the caller goes to BigFootEvent, and construction
 * writes the system name and the marketing context, passed through prepareMarketingContext() and
 * raw(), as fields. Subclass init blocks run after this one, so their own fields are added
 * afterwards.
 */
package com.brivirel.bigfoot.model.events.marketing

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.prepareMarketingContext
import com.brivirel.bigfoot.util.raw

/**
 * Event has custom marketing context
 */

open class MarketingEvent(
    val system: MarketingSystem,
    val marketingContext: Map<String, String> = emptyMap(),
    name: String
) : BigFootEvent(name) {

    override val type: BigFootEventType = BigFootEventType.MARKETING

    init {
        putMarketingFields()
    }

    private fun putMarketingFields() {
        putNullableString("system", system.name)
        putNullableString("marketing_context", marketingContext.prepareMarketingContext().raw())
    }

    companion object
}
