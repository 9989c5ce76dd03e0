/*
 * Tracks offer and reactivation screens in an offer series as one small JSON object per screen
 * kind. Each object records when a screen was shown and, for the same screen id, when it was
 * closed. process first stores any non-empty marketing context from a Shown flow. It then picks
 * the series key from the event type and merges the flow into the stored object through
 * buildOfferJson.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BaseOfferEvent
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.events.OfferFlow
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.asJson
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.prepareMarketingContext
import org.json.JSONObject
import java.util.Date

internal class OfferSeriesEffectProcessor(
    private val series: Series
) : SideEffectProcessor {

    /**
     * Shown always starts a fresh object, dropping any earlier closed date; Closed changes the
     * stored object in place and returns it.
     */
    private fun buildOfferJson(flow: OfferFlow, date: Date, current: JSONObject?): JSONObject {
        return when (flow) {
            is OfferFlow.Shown -> {
                JSONObject().apply {
                    put(SCREEN_ID, flow.screenId)
                    put(SHOWN_DATE, date.format())
                }
            }

            is OfferFlow.Closed -> {
                val closed = current ?: JSONObject()
                // A close for another screen id leaves the entry unchanged; for example, a stored
                // screen_id A with a closed B keeps only A's shown date.
                if (closed.get(SCREEN_ID) == flow.screenId) {
                    closed.put(CLOSED_DATE, date.format())
                }

                closed
            }
        }
    }

    /**
     * A shown reactivation screen does not overwrite an already stored entry.
     */
    private fun isOfferUpdateNeeded(event: BaseOfferEvent): Boolean {
        return event.type != BigFootEventType.REACTIVATION_SCREEN || event.flow !is OfferFlow.Shown
    }

    override fun process(event: BigFootEvent) {
        if (event !is BaseOfferEvent) return
        val flow = event.flow

        when (flow) {
            is OfferFlow.Shown -> flow.marketingContext.prepareMarketingContext()
                ?.takeIf { it.isNotEmpty() }
                ?.also { map ->
                    series.params.put(MARKETING_CONTEXT, map.asJson())
                }
            else -> {}
        }
        // Event types without an offer key return here, after the marketing context has already
        // been stored.
        val seriesKey = when (event.type) {
            BigFootEventType.OFFER_SCREEN -> OFFER_SCREEN
            BigFootEventType.REACTIVATION_SCREEN -> REACTIVATION_SCREEN
            else -> return
        }

        val seriesValue = series.params.optJSONObject(seriesKey)
        // For example, a second reactivation Shown is skipped while an entry exists, which keeps
        // the first shown date, but a second offer Shown replaces the entry.
        if (seriesValue == null || isOfferUpdateNeeded(event)) {
            series.params.put(
                seriesKey,
                buildOfferJson(event.flow, event.date, seriesValue)
            )
        }
    }

    companion object {
        private const val SCREEN_ID = "screen_id"
        private const val SHOWN_DATE = "shown_date"
        private const val CLOSED_DATE = "closed_date"
        private const val MARKETING_CONTEXT = "marketing_context"
        private const val OFFER_SCREEN = "offer_screen"
        private const val REACTIVATION_SCREEN = "reactivation_screen"
    }
}
