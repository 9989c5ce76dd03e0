package com.brivirel.bigfoot.model.events.ad

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.rawData

/**
 * SDK [ILRD] event model (Impression level revenue data)
 *
 *
 * @param payload ILRD data obtained from the mediation adapter
 * @param mediation mediation name
 * @param customParams custom event params
 */
class AdIlrdEvent : BigFootEvent {
    val payload: String
    val mediation: String
    val customParams: Map<String, String>?

    override val type: BigFootEventType = BigFootEventType.ADS

    /**
     * The event name is always "ilrd", whatever the payload or mediation.
     */
    constructor(
        payload: String,
        mediation: String,
        customParams: Map<String, String>? = null
    ) : super("ilrd") {
        // Fields keep the given values for typed access. The puts below write the same values
        // under string keys.
        this.payload = payload
        this.mediation = mediation
        this.customParams = customParams

        putNullableString("payload", payload)
        putNullableString("mediation", mediation)
        // When customParams is null, null is passed for "custom" and rawData is not called.
        putNullableString("custom", customParams?.rawData())
    }

    companion object
}
