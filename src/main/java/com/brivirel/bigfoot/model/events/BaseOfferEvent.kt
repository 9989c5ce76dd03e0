/*
 * Turns an OfferFlow into an event named after the flow. Both flows store the screen id, and Shown
 * also stores its prepared marketing context serialized to a string.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.prepareMarketingContext
import com.brivirel.bigfoot.util.rawData

/**
 * Base offer event that carries [flow]. Event name is taken from [OfferFlow.name].
 */
open class BaseOfferEvent(
    val flow: OfferFlow
) : BigFootEvent(flow.name) {

    /**
     * The type is not overridden, so these events stay CUSTOM, keep the bare flow name as unique
     * name and pass their data through unflattened.
     */
    init {
        when (flow) {
            is OfferFlow.Shown -> {
                putParam(KEY_SCREEN_ID, flow.screenId)
                putParam(
                    KEY_MARKETING_CONTEXT,
                    flow.marketingContext.prepareMarketingContext().rawData()
                )
            }
            is OfferFlow.Closed -> {
                putParam(KEY_SCREEN_ID, flow.screenId)
            }
        }
    }

    private fun putParam(key: String, value: String?){
        putNullableString(key, value)
    }

    companion object {
        const val KEY_SCREEN_ID = "screen_id"
        const val KEY_MARKETING_CONTEXT = "marketing_context"
    }
}
