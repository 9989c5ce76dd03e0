/*
 * Stores the latest billing validation result in series params as a JSON string, replacing any
 * earlier one. The status goes through lowerCased. Subscriptions and in-app purchases each become
 * a list of serialized JSON strings.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BillingValidationEvent
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.asJson
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.putSafe
import org.json.JSONObject

internal class ValidationSeriesEffectProcessor(
    private val series: Series
) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        if (event !is BillingValidationEvent) return

        val params = series.params
        val json = JSONObject().apply {
            putSafe("status", event.validation.status.lowerCased())
            // Each item is serialized to a string first, so the lists hold strings, not nested
            // objects; in-apps go under the purchases key.
            putSafe("subscriptions", event.validation.subscriptions.map { it.params().toString() }.asJson())
            putSafe("purchases", event.validation.inapps.map { it.params().toString() }.asJson())
        }
        params.put(BILLING_VALIDATION, json.toString())
    }

    companion object {
        private const val BILLING_VALIDATION = "billing_validation"
    }
}
