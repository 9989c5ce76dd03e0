package com.brivirel.bigfoot.model.events.ad

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.prepareMarketingContext
import com.brivirel.bigfoot.util.raw
import com.brivirel.bigfoot.util.rawData

/**
 * SDK ad event model. Used for [BigFootEventType.ADS]
 *
 * Only common fields.
 *
 * @param adType ad type
 * @param eventType ad event type
 * @param adUnit ad unit name
 * @param mediation mediation name
 * @param marketingContext marketing context
 * @param customParams custom event params
 */

open class AdsEvent(
    val adType: AdType,
    val eventType: AdEventType,
    val adUnit: String,
    val mediation: String,
    val marketingContext: kotlin.collections.Map<kotlin.String, kotlin.String>? = null,
    val customParams: kotlin.collections.Map<kotlin.String, kotlin.String>? = null
) : BigFootEvent(eventType.name) {
    override val type: BigFootEventType = BigFootEventType.ADS

    /**
     * These three keys are written for every event type before any subtype-specific key.
     */
    init {
        putNullableString("type", adType.lowerCased())
        putNullableString("mediation", mediation)
        putNullableString("ad_unit", adUnit)

        // This covers every AdEventType subtype. Request adds no key, and Error writes its info
        // under "error" instead of "network".
        when(eventType) {
            is AdEventType.Impression -> putNullableString("network", eventType.network)
            is AdEventType.Click -> putNullableString("network", eventType.network)
            is AdEventType.Request -> {}
            is AdEventType.Close -> putNullableString("network", eventType.network)
            is AdEventType.Error -> putNullableString("error", eventType.info.raw())
        }
        // A null marketingContext passes null without calling prepareMarketingContext or rawData.
        putNullableString(
            "marketing_context",
            marketingContext?.prepareMarketingContext()?.rawData()
        )
        putNullableString("custom", customParams?.rawData())
    }

    companion object
}
